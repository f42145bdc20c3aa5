/*
 * Classifies an item stack into a target name and a priority, and builds a replacement stack from
 * that pair. getItemSpec reads the stack's registry key and, if needed, its tag. findItem and
 * createStack then look up the item for a FoodKind in variantsByName. A shared table of strings is
 * filled once in the static initializer before any method runs, and every method reads its names
 * and keys from it by index.
 */
package gq.arcstudio.bnmsr.util;

import java.util.HashMap;
import java.util.Map;

import gq.arcstudio.bnmsr.kind.FoodKind;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemVariants {
    /**
     * Maps a target name to item names, and findItem picks one by FoodKind ordinal, so each
     * ordinal in use must stay below the array length.
     */
    public static final Map<String, String[]> variantsByName = new HashMap<>();
    /**
     * Holds 35 strings that are used only by position, so reordering the packed data would change
     * the meaning of every index below.
     */
    private static final String[] names;
    
    static {
        final String[] decoded = new String[35];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Only the first chunk's length is set here; each later length is read from the char just
        // before its chunk.
        int chunkLength = 18;
        // Starts at -1 because the loop increments before reading, which also steps past each
        // length char.
        int pos = -1;
        boolean lastPart = false;
        // Strings are stored XOR-encoded in length-prefixed chunks spread over two packed literals
        while (true) {
            pos++;
            // Trace: pos goes from -1 to 0 and reads chars 0 to 17, then pos becomes 18, the char
            // at 18 gives the next length, and reading resumes at 19.
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                // The key cycles with period 7 over the position within a chunk and restarts for
                // every chunk.
                switch (j % 7) {
                    case 0:
                        key = 60;
                        break;
                    case 1:
                        key = 65;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 55;
                        break;
                    case 4:
                        key = 81;
                        break;
                    case 5:
                        key = 51;
                        break;
                    default:
                        key = 29;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            // Interning lets equal decoded strings share one instance.
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            // Keeps reading while the next length char lies inside the current literal; otherwise
            // it switches literals once and then stops.
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            // The first chunk of the second literal has its own fixed length.
            chunkLength = 8;
            pos = -1;
            lastPart = true;
        }
        names = decoded;
        
        // All five entries share their last two item names and differ only in the first two.
        ItemVariants.variantsByName.put(names[17], new String[]{names[31], names[27], names[18], names[28]});
        ItemVariants.variantsByName.put(names[21], new String[]{names[6], names[23], names[18], names[28]});
        ItemVariants.variantsByName.put(names[3], new String[]{names[13], names[32], names[18], names[28]});
        ItemVariants.variantsByName.put(names[19], new String[]{names[7], names[8], names[18], names[28]});
        ItemVariants.variantsByName.put(names[10], new String[]{names[30], names[14], names[18], names[28]});
        
    }
    
    /**
     * Unregistered items and keys outside the two accepted namespaces get names[16] with priority
     * 0. Path checks run in a fixed order and the first match wins, giving priorities 1 to 4.
     */
    public static ItemSpec getItemSpec(ItemStack stack) {
        final ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) return new ItemSpec(names[16], 0);
        final String namespace = key.m_135827_();
        if (!namespace.equals(names[24]) && !namespace.equals(names[15])) {
            return new ItemSpec(names[16], 0);
        }
        final String path = key.m_135815_();
        String target = names[16];
        int priority = 0;
        if (path.contains(names[5])) {
            target = names[33];
            priority = 1;
        } else if (path.contains(names[26])) {
            target = names[4];
            priority = 2;
        } else if (path.contains(names[22])) {
            target = names[12];
            priority = 3;
        } else if (path.contains(names[9])) {
            target = names[29];
            priority = 4;
        } else {
            // No match by name: fall back to the level stored in the stack's tag
            final CompoundTag tag = stack.m_41783_();
            if (tag != null) {
                // The key names[34] is checked before names[25] and wins when both are present.
                if (tag.m_128441_(names[34])) priority = tag.m_128451_(names[34]);
                else if (tag.m_128441_(names[25])) priority = tag.m_128451_(names[25]);
                switch (priority) {
                    case 1:
                        target = names[33];
                        break;
                    case 2:
                        target = names[4];
                        break;
                    case 3:
                        target = names[12];
                        break;
                    case 4:
                        target = names[29];
                        break;
                    default:
                        target = names[16];
                        break;
                }
            }
        }
        return new ItemSpec(target, priority);
    }
    
    /**
     * Immutable pair returned by getItemSpec and passed back into createStack.
     */
    public static class ItemSpec {
        public final String itemName;
        public final int priority;
        
        public ItemSpec(String itemName, int priority) {
            this.itemName = itemName;
            this.priority = priority;
        }
    }
    
    public static Item findItem(FoodKind kind, String target) {
        String[] itemNames = ItemVariants.variantsByName.get(target);
        // An unknown target falls back to the entry stored under names[16].
        if (itemNames == null) itemNames = ItemVariants.variantsByName.get(ItemVariants.names[16]);
        final String itemName = itemNames[kind.ordinal()];
        // The item is always looked up in the namespace names[2].
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(ItemVariants.names[2], itemName));
    }
    
    public static ItemStack createStack(FoodKind kind, String target, int priority) {
        final Item item = ItemVariants.findItem(kind, target);
        // A missing item yields the empty stack instead of a stack of null.
        if (item == null) return ItemStack.f_41583_;
        final ItemStack stack = new ItemStack(item);
        final String itemName = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        final CompoundTag tag = new CompoundTag();
        // Only these two item paths record the priority, each under its own key, and only when it
        // is positive; for example, priority 3 on names[20] stores 3 under names[0].
        if (itemName.equals(ItemVariants.names[20])) {
            if (priority > 0) {
                tag.m_128405_(ItemVariants.names[0], priority);
            }
        } else if (itemName.equals(ItemVariants.names[11])) {
            if (priority > 0) {
                tag.m_128405_(ItemVariants.names[1], priority);
            }
        }
        // The tag is set even when nothing was written into it.
        stack.m_41751_(tag);
        return stack;
    }
    
}
