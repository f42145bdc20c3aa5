/*
 * Sorts an item stack into a variant name and tier, and builds stacks for a chosen variant and
 * tier. The first static block fills the string table s, and every other step reads from it, so
 * that block must run before the second one. The second static block fills variants, which getItem
 * reads by AltItemKind ordinal to find an item under namespace s[5]. createStack goes through
 * getItem and then stores the tier in the item's tag under a key chosen by the item's path.
 * classify checks the registry namespace, then fixed paths, then tag entries, and returns a
 * VariantInfo.
 */
package gq.arcstudio.bnmsr.util;

import java.util.HashMap;
import java.util.Map;

import gq.arcstudio.bnmsr.kind.AltItemKind;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class AltItemVariantRegistry {
    /**
     * Holds the decoded strings by position and is assigned once, at the end of the first static
     * block; the variants entries and every lookup below index into it.
     */
    private static final String[] s;


    /**
     * Maps a variant name to three item paths indexed by AltItemKind ordinal; every entry shares
     * s[9] and s[15] in its last two slots and differs only in the first.
     */
    public static final Map<String, String[]> variants = new HashMap<>();

    // Decodes the string table in two chunks
    static {
        String data = "";
        int dataLength = data.length();
        String[] decoded = new String[31];
        int count = 0;
        // Length of the first chunk; each later length is the char that sits just before its chunk
        // in the data.
        char chunkLength = 14;
        int index = -1;
        outer:
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    // The XOR key cycles with period seven over the position inside the chunk; for
                    // example the char at position 8 uses the key for 8 % 7 = 1, which is 110.
                    int key = switch (j % 7) {
                        case 0 -> 31;
                        case 1 -> 110;
                        case 2 -> 63;
                        case 3 -> 57;
                        case 4 -> 123;
                        case 5 -> 120;
                        default -> 26;
                    };
                    chars[j] = (char) (chars[j] ^ key);
                }
                String value = new String(chars).intern();
                // Stage -1 handles the first data segment and restarts the outer loop for each
                // chunk; stage 0 handles the second segment and stays in the inner loop until that
                // segment runs out.
                switch (stage) {
                    case 0 -> {
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            break;
                        }
                        break outer;
                    }
                    default -> {
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            continue outer;
                        }
                        // When the first segment is used up, decoding moves to the second segment
                        // with a starting chunk length of 19; index is reset to -1 so the
                        // following index++ lands on position 0.
                        data = "";
                        dataLength = data.length();
                        chunkLength = 19;
                        index = -1;
                    }
                }
                index++;
                chunk = data.substring(index, index + chunkLength);
                stage = 0;
            }
        }
        s = decoded;
    }

    static {
        variants.put(s[3], new String[]{
                s[11], s[9], s[15]
        });
        variants.put(s[10], new String[]{
                s[22], s[9], s[15]
        });
        variants.put(s[13], new String[]{
                s[30], s[9], s[15]
        });
        variants.put(s[2], new String[]{
                s[4], s[9], s[15]
        });
        variants.put(s[12], new String[]{
                s[8], s[9], s[15]
        });
    }

    /**
     * Checks run in a fixed order: the five fixed paths, then the m_128441_(s[17]) tag branch,
     * then the m_128441_(s[7]) branch, and the first match wins; ids outside namespaces s[18] and
     * s[28] get s[16] at tier 1.
     */
    public static VariantInfo classify(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

        if (id != null) {
            String ns = id.m_135827_();
            if (ns.equals(s[18]) || ns.equals(s[28])) {
                String path = id.m_135815_();
                String name = s[3];
                if (path.equals(s[23])) {
                    return new VariantInfo(s[19], 2);
                }
                if (path.equals(s[6])) {
                    return new VariantInfo(s[27], 3);
                }
                if (path.equals(s[14])) {
                    return new VariantInfo(s[1], 4);
                }
                if (path.equals(s[20])) {
                    return new VariantInfo(s[21], 5);
                }
                if (path.equals(s[26])) {
                    return new VariantInfo(s[3], 1);
                }
                CompoundTag tag = stack.m_41783_();
                if (tag != null && tag.m_128441_(s[17])) {
                    int primaryTier = tag.m_128451_(s[0]);
                    // Tiers 2 to 5 pick their variant; any other value keeps s[3] but passes the
                    // raw number through, so a stored 7 yields (s[3], 7).
                    return switch (primaryTier) {
                        case 2 -> new VariantInfo(s[10], 2);
                        case 3 -> new VariantInfo(s[13], 3);
                        case 4 -> new VariantInfo(s[2], 4);
                        case 5 -> new VariantInfo(s[12], 5);
                        default -> new VariantInfo(s[3], primaryTier);
                    };
                }
                // If neither tag branch applies, the result is s[3] at tier 1.
                int tier = 1;
                if (tag != null && tag.m_128441_(s[7])) {
                    tier = tag.m_128451_(s[29]);
                    name = switch (tier) {
                        case 2 -> s[10];
                        case 3 -> s[13];
                        case 4 -> s[2];
                        case 5 -> s[12];
                        default -> s[3];
                    };
                }
                return new VariantInfo(name, tier);
            } else {
                return new VariantInfo(s[16], 1);
            }
        }
        return new VariantInfo(s[16], 1);
    }

    public static Item getItem(AltItemKind kind, String variantName) {
        // An unknown variant name falls back to the s[3] entry; kind.ordinal() must stay below 3,
        // the length of each entry.
        String[] mapping = variants.get(variantName);
        if (mapping == null) {
            mapping = variants.get(s[3]);
        }
        String itemPath = mapping[kind.ordinal()];
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(s[5], itemPath));
    }

    public static ItemStack createStack(AltItemKind kind, String variantName, int tier) {
        Item item = getItem(kind, variantName);
        // A null lookup gives ItemStack.f_41583_ instead of a new stack.
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        String itemName = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        CompoundTag tag = new CompoundTag();
        // The tier is stored under s[0] for item path s[24] and under s[29] for s[25]; for any
        // other item the empty tag is still attached.
        if (itemName.equals(s[24])) {
            tag.m_128405_(s[0], tier);
        } else if (itemName.equals(s[25])) {
            tag.m_128405_(s[29], tier);
        }
        stack.m_41751_(tag);
        return stack;
    }

    /**
     * Immutable pair of variant name and tier returned by classify.
     */
    public static class VariantInfo {
        public final String name;
        public final int tier;

        public VariantInfo(String name, int tier) {
            this.name = name;
            this.tier = tier;
        }
    }
}
