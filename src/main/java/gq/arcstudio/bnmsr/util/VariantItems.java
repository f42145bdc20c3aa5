/*
 * Builds a table of variant names at class load and uses it to map variants and block kinds to
 * items. The static block decodes strings into stringTable and fills variants from them, so every
 * method depends on that block finishing first. resolveVariant reads a variant and level back from
 * a stack, findItem picks an item from variants by kind ordinal, and createStack builds a stack of
 * that item with its level and per-kind tag values.
 */
package gq.arcstudio.bnmsr.util;

import java.util.HashMap;
import java.util.Map;

import gq.arcstudio.bnmsr.kind.BlockKind;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Helpers for mapping variant names to items and building item stacks.
 */
public class VariantItems {
    /**
     * Immutable pair returned by resolveVariant; a level of 0 goes with the stringTable[19] name
     * in every fallback case.
     */
    public static class ModelVariant {
        public final String name;
        public final int level;
        public ModelVariant(String name, int level) {
            this.name = name;
            this.level = level;
        }
    }

    /**
     * Four entries, each an array of eight names indexed by BlockKind ordinal; slots 2 to 4 repeat
     * one name, and slots 6 and 7 are the same in every row.
     */
    public static final Map<String, String[]> variants;
    private static final String[] stringTable;

    static {
        stringTable = new String[49];
        int idx = 0;
        String encoded = "";
        int len = encoded.length();
        // key holds the length of the next chunk
        char key = 16;
        // Starts at -1 because each pass first adds 1 to step over the length character that
        // precedes every chunk after the first.
        int offset = -1;
        boolean lastPart = false;
        while (true) {
            offset += 1;
            String chunk = encoded.substring(offset, offset + key);

            char[] chars = chunk.toCharArray();
            for (int i = 0, count = chars.length; i < count; i++) {
                char xor;
                // The XOR key cycles every seven characters by position within the chunk, so it
                // restarts at the start of each chunk.
                switch (i % 0x7) {
                    case 0:
                        xor = 97;
                        break;
                    case 1:
                        xor = 19;
                        break;
                    case 2:
                        xor = 31;
                        break;
                    case 3:
                        xor = 21;
                        break;
                    case 4:
                        xor = 109;
                        break;
                    case 5:
                        xor = 58;
                        break;
                    default:
                        xor = 68;
                        break;
                }
                chars[i] = (char) (chars[i] ^ xor);
            }

            // Table indexes follow decode order, so the indexes used below depend on chunk order
            // across both strings.
            stringTable[idx++] = new String(chars).intern();
            // each chunk is followed by the length of the next one
            if ((offset += key) < len) {
                key = encoded.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            // continue with the second encoded string
            encoded = "";
            len = encoded.length();
            // The second string's first chunk is 21 characters long, with no length character
            // before it.
            key = 21;
            offset = -1;
            lastPart = true;
        }

        variants = new HashMap<>();
        // Each row lists the item names for one variant, in BlockKind ordinal order.
        variants.put(stringTable[1], new String[] { stringTable[14], stringTable[30], stringTable[8], stringTable[8], stringTable[8], stringTable[47], stringTable[44], stringTable[5] });
        variants.put(stringTable[38], new String[] { stringTable[36], stringTable[4], stringTable[15], stringTable[15], stringTable[15], stringTable[10], stringTable[44], stringTable[5] });
        variants.put(stringTable[39], new String[] { stringTable[12], stringTable[18], stringTable[33], stringTable[33], stringTable[33], stringTable[11], stringTable[44], stringTable[5] });
        variants.put(stringTable[41], new String[] { stringTable[32], stringTable[46], stringTable[13], stringTable[13], stringTable[13], stringTable[21], stringTable[44], stringTable[5] });
    }

    /**
     * Returns the variant name and level of a stack, taken from its registry path
     * or else from its level tag.
     */
    public static ModelVariant resolveVariant(ItemStack stack) {
        // try item registry name first
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (rl == null) return new ModelVariant(stringTable[19], 0);
        // check namespace + path
        String ns = rl.m_135827_();
        // Only the two namespaces from stringTable[34] and stringTable[27] yield a path; any other
        // namespace falls back to level 0.
        String path = ns.equals(stringTable[34]) ? rl.m_135815_() : (ns.equals(stringTable[27]) ? rl.m_135815_() : null);
        if (path == null) return new ModelVariant(stringTable[19], 0);
        // The checks run in order and the first match wins, so a path containing both
        // stringTable[17] and stringTable[35] gives level 1.
        if (path.contains(stringTable[17])) return new ModelVariant(stringTable[17], 1);
        if (path.contains(stringTable[35])) return new ModelVariant(stringTable[35], 2);
        if (path.contains(stringTable[3])) return new ModelVariant(stringTable[3], 3);
        // fallback: look for NBT keys, which store level + 1
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            // stringTable[24] takes priority; when it is present, stringTable[22] is never read. A
            // stored 3, for example, gives level 2, while 0, 1 or anything above 4 gives level 0.
            if (tag.m_128441_(stringTable[24])) {
                int lvl = tag.m_128451_(stringTable[24]);
                switch (lvl) {
                    case 2:
                        return new ModelVariant(stringTable[17], 1);
                    case 3:
                        return new ModelVariant(stringTable[35], 2);
                    case 4:
                        return new ModelVariant(stringTable[3], 3);
                    default:
                        return new ModelVariant(stringTable[19], 0);
                }
            }
            if (tag.m_128441_(stringTable[22])) {
                int lvl = tag.m_128451_(stringTable[22]);
                switch (lvl) {
                    case 2:
                        return new ModelVariant(stringTable[17], 1);
                    case 3:
                        return new ModelVariant(stringTable[35], 2);
                    case 4:
                        return new ModelVariant(stringTable[3], 3);
                    default:
                        return new ModelVariant(stringTable[19], 0);
                }
            }
        }
        return new ModelVariant(stringTable[19], 0);
    }

    /**
     * Looks up the registered item for a block kind and variant, falling back to
     * the default variant. Returns null if no such item is registered.
     */
    public static Item findItem(BlockKind kind, String variant) {
        // map kinds to registry paths
        String[] map = variants.get(variant);
        // Any variant not among the four keys uses the stringTable[19] row, so that row must exist
        // for this to succeed.
        if (map == null) {
            map = variants.get(stringTable[19]);
        }
        // Relies on every BlockKind ordinal being below 8, the length of each row.
        String itemName = map[kind.ordinal()];
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(stringTable[25], itemName));
    }

    /**
     * Creates a stack of the item for the given kind and variant with its tag set.
     * Returns an empty stack if no item is registered.
     */
    public static ItemStack createStack(BlockKind kind, String variant, int level) {
        Item item = findItem(kind, variant);
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        // some items also store level + 1 under their own tag key
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item);
        // rl is not null here because findItem only returns items found in the registry.
        String path = rl.m_135815_();
        CompoundTag tag = new CompoundTag();
        if (path.equals(stringTable[20])) {
            // Level 2, for example, is written as 3, which resolveVariant's tag switch maps back
            // to level 2.
            tag.m_128405_(stringTable[2], level + 1);
        } else if (path.equals(stringTable[48])) {
            tag.m_128405_(stringTable[45], level + 1);
        }
        // per-kind tag values
        String modelId = stringTable[16];
        String areaType = stringTable[23];
        if (kind == BlockKind.CLASSIC) {
            modelId = stringTable[42];
            areaType = stringTable[40];
        } else if (kind == BlockKind.EXTENDED) {
            modelId = stringTable[7];
            areaType = stringTable[6];
        } else if (kind == BlockKind.POLE) {
            modelId = stringTable[43];
            areaType = stringTable[37];
        } else if (kind == BlockKind.UMBRELLA) {
            modelId = stringTable[29];
            areaType = stringTable[26];
        }
        tag.m_128359_(stringTable[28], modelId);
        // The same model id is written under two keys.
        tag.m_128359_(stringTable[9], modelId);
        tag.m_128359_(stringTable[31], areaType);
        tag.m_128379_(stringTable[0], true);
        stack.m_41751_(tag);
        return stack;
    }
}
