/*
 * Maps registry items to a variant type and level and back again. The static initializer first
 * fills `lookupStrings`, then builds `variantTable` from it. `resolveVariant` reads a stack's
 * registry id and the marker substrings in its path, or else an integer from its tag. `findItem`
 * and `createItemStack` go the other way: a type row and a `ContainerKind` ordinal select an item
 * path, and the level is written into a tag key chosen by that path.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.kind.ContainerKind;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ContainerItemVariants {

    /**
     * Immutable pair returned by `resolveVariant`; `level` is 1–5 for a name match but may be any
     * integer read from a tag.
     */
    public static class VariantInfo {
        public final String type;
        public final int level;
        public VariantInfo(String type, int level) { this.type = type; this.level = level; }
    }

    /**
     * Each row holds six item paths, indexed by `ContainerKind` ordinal in `findItem`, so a kind's
     * ordinal must stay below six.
     */
    public static final Map<String, String[]> variantTable;
    /**
     * Shared by all methods below; it is filled before `variantTable` is built.
     */
    private static final String[] lookupStrings;

    static {
        // Decodes the XOR-encoded string table; each chunk's length is stored before it
        String[] decoded = new String[45];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = 5;
        int pos = -1;
        boolean lastPart = false;

        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                // The key repeats every seven characters, so character 8 of a chunk uses the same
                // key as character 1.
                switch (j % 7) {
                    case 0:
                        key = 34;
                        break;
                    case 1:
                        key = 60;
                        break;
                    case 2:
                        key = 125;
                        break;
                    case 3:
                        key = 41;
                        break;
                    case 4:
                        key = 3;
                        break;
                    case 5:
                        key = 33;
                        break;
                    default:
                        key = 34;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            // The character right after a chunk gives the next chunk's length; when none is left,
            // the loop either stops or starts its second pass.
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // Only the second pass ends the loop, so both passes append to the same `decoded`
            // array in order.
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\n';
            pos = -1;
            lastPart = true;
        }

        lookupStrings = decoded;
        variantTable = new HashMap<>();
        String[] s = lookupStrings;
        variantTable.put(s[11], new String[]{s[7], s[9], s[36], s[13], s[24], s[30]});
        // Apart from the first row, the last three paths of every row are the same three entries
        // that `createItemStack` tests before writing a level tag.
        variantTable.put(s[0], new String[]{s[38], s[14], s[8], s[35], s[43], s[10]});
        variantTable.put(s[44], new String[]{s[6], s[39], s[3], s[35], s[43], s[10]});
        variantTable.put(s[20], new String[]{s[41], s[4], s[42], s[35], s[43], s[10]});
        variantTable.put(s[5], new String[]{s[27], s[40], s[23], s[35], s[43], s[10]});
        variantTable.put(s[31], new String[]{s[18], s[2], s[26], s[35], s[43], s[10]});
    }

    public static VariantInfo resolveVariant(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return new VariantInfo(lookupStrings[21], 0);
        }
        String name;
        // Only two namespaces are accepted; any other id yields the default type with level 0,
        // exactly as a missing id does.
        if (id.m_135827_().equals(lookupStrings[34])) {
            name = id.m_135815_();
        } else if (id.m_135827_().equals(lookupStrings[33])) {
            name = id.m_135815_();
        } else {
            return new VariantInfo(lookupStrings[21], 0);
        }

        String type = lookupStrings[21];
        int level = 0;
        // Markers are tried in a fixed order and the first contained one wins, so a name holding
        // two markers gets the lower level.
        if (name.contains(lookupStrings[37])) {
            type = lookupStrings[37];
            level = 1;
        } else if (name.contains(lookupStrings[22])) {
            type = lookupStrings[22];
            level = 2;
        } else if (name.contains(lookupStrings[16])) {
            type = lookupStrings[16];
            level = 3;
        } else if (name.contains(lookupStrings[1])) {
            type = lookupStrings[1];
            level = 4;
        } else if (name.contains(lookupStrings[25])) {
            type = lookupStrings[25];
            level = 5;
        } else {
            // Fall back to the level stored in the stack's tag
            CompoundTag tag = stack.m_41783_();
            if (tag != null) {
                if (tag.m_128441_(lookupStrings[12])) {
                    level = tag.m_128451_(lookupStrings[12]);
                } else if (tag.m_128441_(lookupStrings[19])) {
                    level = tag.m_128451_(lookupStrings[19]);
                } else if (tag.m_128441_(lookupStrings[28])) {
                    level = tag.m_128451_(lookupStrings[28]);
                }

                // A level outside 1–5 keeps its number but gets the default type. For example, 7
                // read from the first key returns (default type, 7).
                switch (level) {
                    case 1:
                        type = lookupStrings[37];
                        break;
                    case 2:
                        type = lookupStrings[22];
                        break;
                    case 3:
                        type = lookupStrings[16];
                        break;
                    case 4:
                        type = lookupStrings[1];
                        break;
                    case 5:
                        type = lookupStrings[25];
                        break;
                    default:
                        type = lookupStrings[21];
                        break;
                }
            }
        }

        return new VariantInfo(type, level);
    }

    public static Item findItem(ContainerKind kind, String type) {
        String[] variants = variantTable.get(type);
        if (variants == null) {
            // An unknown type falls back to the default row rather than returning null.
            variants = variantTable.get(lookupStrings[21]);
        }

        String path = variants[kind.ordinal()];
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(lookupStrings[17], path));
    }

    public static ItemStack createItemStack(ContainerKind kind, String type, int level) {
        Item item = findItem(kind, type);
        // If no item is registered at the chosen path, the empty stack constant is returned and no
        // tag is attached.
        if (item == null) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = new ItemStack(item);
        String path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        CompoundTag tag = new CompoundTag();
        // Only these three paths get a level entry; any other item still receives a new, empty
        // tag.
        if (path.equals(lookupStrings[35])) {
            tag.m_128405_(lookupStrings[32], level);
        } else if (path.equals(lookupStrings[43])) {
            tag.m_128405_(lookupStrings[15], level);
        } else if (path.equals(lookupStrings[10])) {
            tag.m_128405_(lookupStrings[29], level);
        }

        stack.m_41751_(tag);
        return stack;
    }
}
