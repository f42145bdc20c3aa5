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
    public static final Map<String, String[]> variantsByName = new HashMap<>();
    private static final String[] names;
    
    static {
        final String[] decoded = new String[35];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = 18;
        int pos = -1;
        boolean lastPart = false;
        // Strings are stored XOR-encoded in length-prefixed chunks spread over two packed literals
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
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
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = 8;
            pos = -1;
            lastPart = true;
        }
        names = decoded;
        
        ItemVariants.variantsByName.put(names[17], new String[]{names[31], names[27], names[18], names[28]});
        ItemVariants.variantsByName.put(names[21], new String[]{names[6], names[23], names[18], names[28]});
        ItemVariants.variantsByName.put(names[3], new String[]{names[13], names[32], names[18], names[28]});
        ItemVariants.variantsByName.put(names[19], new String[]{names[7], names[8], names[18], names[28]});
        ItemVariants.variantsByName.put(names[10], new String[]{names[30], names[14], names[18], names[28]});
        
    }
    
    public static ItemSpec getItemSpec(ItemStack stack) {
        final ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) return new ItemSpec(names[16], 0);
        String L7 = key.m_135827_();
        if (L7.equals(names[24])) {
            L7 = key.m_135815_();
        } else if (key.m_135827_().equals(names[15])) {
            L7 = key.m_135815_();
        } else {
            return new ItemSpec(names[16], 0);
        }
        final String text = L7;
        final String normal = names[16];
        String target = normal;
        int prio = 0;
        if (text.contains(names[5])) {
            target = names[33];
            prio = 1;
        } else if (text.contains(names[26])) {
            target = names[4];
            prio = 2;
        } else if (text.contains(names[22])) {
            target = names[12];
            prio = 3;
        } else if (text.contains(names[9])) {
            target = names[29];
            prio = 4;
        } else {
            // No match by name: fall back to the level stored in the stack's tag
            final CompoundTag tag = stack.m_41783_();
            if (tag != null) {
                boolean cond = tag.m_128441_(names[34]);
                if (cond) prio = tag.m_128451_(names[34]);
                else if (tag.m_128441_(names[25])) prio = tag.m_128451_(names[25]);
                switch (prio) {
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
        return new ItemSpec(target, prio);
    }
    
    public static class ItemSpec {
        public final String itemName;
        public final int priority;
        
        public ItemSpec(String itemName, int priority) {
            this.itemName = itemName;
            this.priority = priority;
        }
    }
    
    public static Item findItem(FoodKind kind, String target) {
        String[] names = ItemVariants.variantsByName.get(target);
        if (names == null) names = ItemVariants.variantsByName.get(ItemVariants.names[16]);
        final String itemName = names[kind.ordinal()];
        return (Item) ForgeRegistries.ITEMS.getValue(new ResourceLocation(ItemVariants.names[2], itemName));
    }
    
    public static ItemStack createStack(FoodKind kind, String target, int pricePerKg) {
        final Item item = ItemVariants.findItem(kind, target);
        if (item == null) return ItemStack.f_41583_;
        final ItemStack stack = new ItemStack(item);
        final String itemName = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        final CompoundTag tag = new CompoundTag();
        if (itemName.equals(ItemVariants.names[20])) {
            if (pricePerKg > 0) {
                tag.m_128405_(ItemVariants.names[0], pricePerKg);
            }
        } else if (itemName.equals(ItemVariants.names[11])) {
            if (pricePerKg > 0) {
                tag.m_128405_(ItemVariants.names[1], pricePerKg);
            }
        }
        stack.m_41751_(tag);
        return stack;
    }
    
}
