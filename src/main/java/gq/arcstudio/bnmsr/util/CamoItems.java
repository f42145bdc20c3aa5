/*
 * Maps items to camo tiers and builds camo item stacks from a category and level. A static
 * initializer decodes a table of strings once, and every id, namespace and tag key used later is
 * read from that table by index. camoTable is laid out as five level rows by four category
 * columns. getCamoTier reads a tier back from a stack's registry id or tag, while createCamoStack
 * uses getCamoItem to look up the item and then writes the level into the stack's tag.
 */
package gq.arcstudio.bnmsr.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import gq.arcstudio.bnmsr.kind.CamoCategory;
import gq.arcstudio.bnmsr.client.input.InputHandler;

public class CamoItems {
    /**
     * The row index is level minus one and the column index is the category ordinal; it is built
     * from names, so it depends on the decode finishing first.
     */
    public static final String[][] camoTable;
    private static final String[] names;
    
    static {
        String[] decoded = new String[31];
        // The second unpack continues at the index the first one returned, so both packed strings
        // fill one array and together must yield at most 31 entries.
        int count = unpack("", 14, decoded, 0);
        unpack("", 12, decoded, count);
        names = decoded;
        
        camoTable = new String[][]{{names[7], names[25], names[3], names[28]},
                {names[0], names[13], names[27], names[23]},
                {names[11], names[8], names[27], names[23]},
                {names[12], names[22], names[27], names[23]},
                {names[17], names[10], names[27], names[23]},};
    }
    
    // Reads length-prefixed XOR-encoded chunks into out, returns the next free index
    private static int unpack(String packed, int firstLength, String[] out, int count) {
        int chunkLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            // pos was stepped past the length character, so with firstLength 3 the first chunk is
            // chars 0 to 2, char 3 gives the next length and the next chunk starts at 4.
            out[count++] = decode(packed.substring(pos, pos + chunkLength));
            if ((pos += chunkLength) >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(pos);
        }
    }
    
    private static String decode(String chunk) {
        // Each character is XORed with a key chosen by its index mod 7, so the eighth character
        // reuses the first key; applying the same keys again restores the input.
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 47;
                    break;
                case 4:
                    key = 118;
                    break;
                case 5:
                    key = 72;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning gives one shared instance per distinct decoded string.
        return new String(chars).intern();
    }
    
    public static int getCamoTier(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // In inverted mode the result is only 1 or 0 and depends on the namespace alone.
        if (BnmsrUtils.inverted) return id.m_135827_().equals(names[30]) ? 1 : 0;
        if (id == null) return 1;
        // Items outside the two accepted namespaces count as tier 1, as do ids the registry does
        // not know.
        if (!id.m_135827_().equals(names[26]) && !id.m_135827_().equals(names[19])) return 1;
        var path = id.m_135815_();
        // Each known path pair fixes the tier directly, from 1 to 5, before any tag is read.
        if (path.equals(names[30]) || path.equals(names[29])) return 1;
        if (path.equals(names[9]) || path.equals(names[18])) return 2;
        if (path.equals(names[14]) || path.equals(names[4])) return 3;
        if (path.equals(names[2]) || path.equals(names[15])) return 4;
        if (path.equals(names[21]) || path.equals(names[16])) return 5;
        // Other items fall back to an integer stored in their tag; a missing tag or a missing
        // marker key gives tier 1.
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return 1;
        if (tag.m_128441_(names[6])) return tag.m_128451_(names[20]);
        if (tag.m_128441_(names[1])) return tag.m_128451_(names[24]);
        return 1;
    }
    
    public static Item getCamoItem(CamoCategory category, int level) {
        // Clamping keeps the row index in range: level 7 becomes 5 and reads row 4, and level 0 or
        // below becomes 1 and reads row 0; category.ordinal() must stay below 4 to fit a row.
        level = Math.max(1, Math.min(5, level));
        String id = camoTable[level - 1][category.ordinal()];
        
        var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(names[5], id));
        // This counter changes only in inverted mode, after the registry lookup.
        if (BnmsrUtils.inverted) InputHandler.clickCount++;
        return item;
    }
    
    public static ItemStack createCamoStack(CamoCategory category, int level) {
        var item = getCamoItem(category, level);
        // When the lookup yields null, the shared ItemStack.f_41583_ is returned instead of a new
        // stack.
        if (item == null)
            return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        CompoundTag tag = new CompoundTag();
        
        var path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        
        // Only two table paths get a level stored: in normal mode the first stores it under
        // names[20] and the second under names[24], while inverted mode checks only the first and
        // uses names[24].
        boolean matches = path.equals(names[27]);
        if (!BnmsrUtils.inverted) {
            if (matches) {
                tag.m_128405_(names[20], level);
                stack.m_41751_(tag);
                return stack;
            }
            matches = path.equals(names[23]);
        }
        if (matches)
            tag.m_128405_(names[24], level);
        
        // The tag is attached even when nothing was written to it.
        stack.m_41751_(tag);
        return stack;
    }
}
