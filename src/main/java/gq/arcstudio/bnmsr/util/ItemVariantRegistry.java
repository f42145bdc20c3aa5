/*
 * Does the same job as the alternate registry, but for armor: it sorts stacks into a variant and
 * tier and builds stacks from an ArmorKind and a variant. The first static block decodes the
 * string table s, and the second uses it to fill variants, so the blocks must run in that order.
 * classify matches path substrings, then tag entries. getItem picks one of four paths by ArmorKind
 * ordinal and looks the item up under namespace s[10]. createStack writes the tier into the tag
 * only when the tier is positive.
 */
package gq.arcstudio.bnmsr.util;

import java.util.HashMap;
import java.util.Map;

import gq.arcstudio.bnmsr.kind.ArmorKind;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 集中注册所有变体映射关系
 */
public class ItemVariantRegistry {
    private static final String[] s;

    /**
     * Maps a variant name to four item paths indexed by ArmorKind ordinal; every entry except
     * s[19] shares s[6] and s[3] in its last two slots.
     */
    public static final Map<String, String[]> variants = new HashMap<>();

    // Decodes the string table in two chunks
    static {
        String data = "";
        int dataLength = data.length();
        String[] decoded = new String[32];
        int count = 0;
        // The first chunk length is 29; after the first segment ends, the second segment starts
        // with length 24.
        char chunkLength = 29;
        int index = -1;
        outer:
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    // The key repeats every seven positions; for example the char at position 10
                    // uses 10 % 7 = 3, which gives key 1.
                    int key = switch (j % 7) {
                        case 0 -> 93;
                        case 1 -> 18;
                        case 2 -> 61;
                        case 3 -> 1;
                        case 4 -> 8;
                        case 5 -> 95;
                        default -> 90;
                    };
                    chars[j] = (char) (chars[j] ^ key);
                }
                String value = new String(chars).intern();
                // Stage -1 returns to the outer loop after each chunk of the first segment; stage
                // 0 loops inside until the second segment is exhausted.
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
                        data = "";
                        dataLength = data.length();
                        chunkLength = 24;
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
        variants.put(s[19], new String[] {
                s[20], s[4], s[1], s[18]
        });
        variants.put(s[11], new String[] {
                s[30], s[16], s[6], s[3]
        });
        variants.put(s[14], new String[] {
                s[28], s[23], s[6], s[3]
        });
        variants.put(s[31], new String[] {
                s[26], s[2], s[6], s[3]
        });
        variants.put(s[8], new String[] {
                s[5], s[27], s[6], s[3]
        });
    }

    /**
     * Paths are tested with contains, so order matters: a path containing both s[9] and s[12]
     * becomes s[11] at tier 1. Paths containing s[24] or s[7] both give s[8] at tier 4.
     */
    public static VariantInfo classify(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

        if (id != null) {
            String ns = id.m_135827_();
            if (ns.equals(s[29]) || ns.equals(s[13])) {
                String path = id.m_135815_();
                String name = s[19];
                if (path.contains(s[9])) {
                    return new VariantInfo(s[11], 1);
                }
                if (path.contains(s[12])) {
                    return new VariantInfo(s[14], 2);
                }
                if (path.contains(s[17])) {
                    return new VariantInfo(s[31], 3);
                }
                if (path.contains(s[24])) {
                    return new VariantInfo(s[8], 4);
                }
                if (path.contains(s[7])) {
                    return new VariantInfo(s[8], 4);
                }
                CompoundTag tag = stack.m_41783_();
                if (tag != null && tag.m_128441_(s[0])) {
                    int primaryTier = tag.m_128451_(s[22]);
                    // Tiers 1 to 4 pick their variant; any other value keeps s[19] with the raw
                    // number, so a stored 0 yields (s[19], 0).
                    return switch (primaryTier) {
                        case 1 -> new VariantInfo(s[11], 1);
                        case 2 -> new VariantInfo(s[14], 2);
                        case 3 -> new VariantInfo(s[31], 3);
                        case 4 -> new VariantInfo(s[8], 4);
                        default -> new VariantInfo(s[19], primaryTier);
                    };
                }
                // The tier starts at 0, so a stack in an accepted namespace that matches no path
                // and neither tag branch reports (s[19], 0).
                int tier = 0;
                if (tag != null && tag.m_128441_(s[21])) {
                    tier = tag.m_128451_(s[25]);
                    name = switch (tier) {
                        case 1 -> s[11];
                        case 2 -> s[14];
                        case 3 -> s[31];
                        case 4 -> s[8];
                        default -> s[19];
                    };
                }
                return new VariantInfo(name, tier);
            } else {
                // Ids outside namespaces s[29] and s[13] get s[15] at tier 0.
                return new VariantInfo(s[15], 0);
            }
        }
        return new VariantInfo(s[15], 0);
    }

    public static Item getItem(ArmorKind kind, String variantName) {
        String[] mapping = variants.get(variantName);
        // An unknown variant name falls back to the s[19] entry; kind.ordinal() must stay below 4,
        // the length of each entry.
        if (mapping == null) {
            mapping = variants.get(s[19]);
        }
        String itemPath = mapping[kind.ordinal()];
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(s[10], itemPath));
    }

    public static ItemStack createStack(ArmorKind kind, String variantName, int tier) {
        Item item = getItem(kind, variantName);
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        String itemName = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        CompoundTag tag = new CompoundTag();
        // The tier is written only when it is positive, under s[22] for path s[6] and s[25] for
        // s[3]; for a zero or negative tier, or any other path, the empty tag is attached as it
        // is.
        if (itemName.equals(s[6])) {
            if (tier > 0) {
                tag.m_128405_(s[22], tier);
            }
        } else if (itemName.equals(s[3])) {
            if (tier > 0) {
                tag.m_128405_(s[25], tier);
            }
        }
        stack.m_41751_(tag);
        return stack;
    }

    /**
     * Immutable name and tier pair returned by classify.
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
