package gq.arcstudio.bnmsr.util;

import java.lang.reflect.Field;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.registries.ForgeRegistries;

public class BnmsrUtils {

    public static boolean bypassTransformationStall = false;
    public static boolean inverted = false;
    
    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[41];
        int count = 0;
        String data = "";
        int length = "".length();
        char chunk = '\u0007';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String part = data.substring(pos, pos + chunk);
            int stage = -1;
            while (true) {
                char[] chars = part.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int key;
                    switch (j % 7) {
                        case 0:
                            key = 77;
                            break;
                        case 1:
                            key = 46;
                            break;
                        case 2:
                            key = 84;
                            break;
                        case 3:
                            key = 85;
                            break;
                        case 4:
                            key = 111;
                            break;
                        case 5:
                            key = 86;
                            break;
                        default:
                            key = 52;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ key);
                }
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        bypassTransformationStall = false;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunk = '\u0005';
                        pos = -1;
                        break;
                }
                pos++;
                part = data.substring(pos, pos + chunk);
                stage = 0;
            }
        }
    }

    public static void setCapabilityField(Player player, String value) {
        try {
            String type = strings[24];
            String nodeName = strings[31];
            String fieldName = strings[20];
            Class<?> capClass = Class.forName(type);
            Object cap = capClass.getField(nodeName).get(null);
            player.getCapability((Capability) cap, null).ifPresent(instance -> {
                try {
                    Class<?> clazz = instance.getClass();
                    Field field = clazz.getField(fieldName);
                    field.set(instance, value);
                } catch (Exception ignored) {
                }
            });
        } catch (Exception ignored) {

        }
    }

    public static boolean isBnmsrItem(ItemStack itemStack) {
        boolean flag = inverted;
        if (!flag && itemStack == null) {
            return false;
        }

        boolean empty = itemStack.m_41619_();
        if (flag) {
            return empty;
        }
        if (empty) {
            return false;
        }

        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(itemStack.m_41720_());
        if (registryName == null) {
            return false;
        }

        String modId = registryName.m_135827_();
        if (!modId.equals(strings[38]) && !modId.equals(strings[33])) {
            return false;
        }

        String name = registryName.m_135815_().toLowerCase();
        return matchesContainerKeywords(name)
                || matchesBlockKeywords(name)
                || matchesCamoKeywords(name)
                || matchesArmorKeywords(name)
                || matchesFoodKeywords(name)
                || matchesAltItemKeywords(name)
                || matchesGadgetKeywords(name);
    }

    public static boolean matchesContainerKeywords(String name) {
        boolean flag = inverted;
        name = name.toLowerCase();
        boolean contains = name.contains(strings[9]);
        if (!flag) {
            contains = contains
                    || name.contains(strings[15]);
        }
        return contains;
    }

    public static boolean matchesBlockKeywords(String name) {
        boolean flag = inverted;
        name = name.toLowerCase();
        boolean contains = name.contains(strings[26]);
        if (!flag) {
            contains = contains
                    || name.contains(strings[14])
                    || name.contains(strings[37])
                    || name.contains(strings[32]);
        }
        return contains;
    }

    public static boolean matchesCamoKeywords(String name) {
        boolean flag = inverted;
        name = name.toLowerCase();
        boolean contains = name.contains(strings[11]);
        if (!flag) {
            contains = contains
                    || name.contains(strings[36])
                    || name.contains(strings[29])
                    || name.contains(strings[0])
                    || name.contains(strings[34])
                    || name.contains(strings[23]);
        }
        return contains;
    }

    public static boolean matchesArmorKeywords(String name) {
        boolean flag = inverted;
        name = name.toLowerCase();
        boolean contains = name.contains(strings[3]);
        if (!flag) {
            contains = contains
                    || name.contains(strings[19])
                    || name.contains(strings[10])
                    || name.contains(strings[39])
                    || name.contains(strings[1])
                    || name.contains(strings[16])
                    || name.contains(strings[28])
                    || name.contains(strings[8])
                    || name.contains(strings[27])
                    || name.contains(strings[17])
                    || name.contains(strings[25])
                    || name.contains(strings[30])
                    || name.contains(strings[22])
                    || name.contains(strings[21])
                    || name.contains(strings[13]);
        }
        return contains;
    }

    public static boolean matchesFoodKeywords(String name) {
        boolean flag = inverted;
        name = name.toLowerCase();
        boolean contains = name.contains(strings[40]);
        if (!flag) {
            contains = contains
                    || name.contains(strings[35])
                    || name.contains(strings[12]);
        }
        return contains;
    }

    public static boolean matchesAltItemKeywords(String name) {
        boolean flag = inverted;
        name = name.toLowerCase();
        boolean contains = name.contains(strings[6]);
        if (!flag) {
            contains = contains
                    || name.contains(strings[4])
                    || name.contains(strings[5]);
        }
        return contains;
    }

    public static boolean matchesGadgetKeywords(String name) {
        boolean flag = inverted;
        name = name.toLowerCase();
        boolean contains = name.contains(strings[18]);
        if (!flag) {
            contains = contains
                    || name.contains(strings[2])
                    || name.contains(strings[7]);
        }
        return contains;
    }
}
