package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.client.input.InputHandler;
import gq.arcstudio.bnmsr.kind.GadgetKind;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Mapping (kind, tier) -> registered item, plus NBT utilities.
 */
public class ItemCatalog {
    public static final String[][] tierItemNames;
    private static final String[] strings;

    // Decodes the string table at class load.
    static {
        String[] decoded = new String[22];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u000f';
        int offset = -1;
        outer: while (true) {
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int index = 0; charCount > index; index++) {
                    char ch = chars[index];
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 119;
                            break;
                        case 1:
                            mask = 71;
                            break;
                        case 2:
                            mask = 44;
                            break;
                        case 3:
                            mask = 122;
                            break;
                        case 4:
                            mask = 25;
                            break;
                        case 5:
                            mask = 43;
                            break;
                        default:
                            mask = 56;
                            break;
                    }
                    chars[index] = (char) (ch ^ mask);
                }
                String value = new String(chars).intern();
                switch (currentStage) {
                    case 0:
                        {
                            decoded[count++] = value;
                            if ((offset += chunkLength) < dataLength) {
                                chunkLength = data.charAt(offset);
                                break;
                            }
                            strings = decoded;
                            tierItemNames = new String[][]{
                                    {strings[3], strings[12], strings[2]},
                                    {strings[5], strings[12], strings[2]},
                                    {strings[19], strings[12], strings[2]},
                                    {strings[17], strings[12], strings[2]}
                            };
                            break outer;
                        }
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = '\u0013';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    public static int getTier(ItemStack stack) {
        boolean flag = BnmsrUtils.inverted;
        ResourceLocation location = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (!flag && location == null) return 1;
        String namespace = location.m_135827_();
        String path = namespace;
        if (!flag) {
            if (!namespace.equals(strings[4]) && !namespace.equals(strings[10])) return 1;
            path = location.m_135815_();
        }
        boolean t =  path.equals(strings[0]);
        if(!flag) {
            if(t) {
                return 1;
            }
            t =  path.equals(strings[1]);
        }
        if(!flag) {
            if(t) {
                return 2;
            }
            t =  path.equals(strings[15]);
        }
            if(!flag) {
                if (t) {
                    return 3;
                }
                t =  path.equals(strings[21]);
            }

        if(!flag) {
            if (!(t)) {
                CompoundTag tag = stack.m_41783_();
                if (tag == null) return 1;
                if (tag.m_128441_(strings[8])) return tag.m_128451_(strings[8]);
                if (tag.m_128441_(strings[9])) return tag.m_128451_(strings[9]);
                return tag.m_128441_(strings[14]) ? tag.m_128451_(strings[14]) : 1;
            }

            return 4;
        }

        return t ? 1 : 0;
    }

    public static Item getItem(GadgetKind kind, int tier) {
        boolean inverted = BnmsrUtils.inverted;
        int clamped = Math.max(1, Math.min(4, tier)) - 1;
        String key = tierItemNames[clamped][kind.ordinal()];
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(strings[11], key));
        if (InputHandler.clickCount != 0) {
            BnmsrUtils.inverted = !inverted;
        }
        return item;
    }

    public static ItemStack createStack(GadgetKind kind, int tier) {
        boolean inverted = BnmsrUtils.inverted;
        Item item = getItem(kind, tier);
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        CompoundTag tag = new CompoundTag();
        var path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        boolean t = path.equals(strings[7]);
        if (!inverted) {
            if (t) {
                tag.m_128405_(strings[6], tier);
                stack.m_41751_(tag);
                return stack;
            }
            t = path.equals(strings[18]);
        }
        if (!inverted) {
            if (t) {
                tag.m_128405_(strings[13], tier);
                stack.m_41751_(tag);
                return stack;
            }
            t = path.equals(strings[20]);
        }
        if (t) {
            tag.m_128405_(strings[16], tier);
        }
        stack.m_41751_(tag);


        return stack;
    }
}
