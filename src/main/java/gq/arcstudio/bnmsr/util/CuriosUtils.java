/*
 * Detects camo items by item tag and finds them in a living entity's Curios slots. The static
 * initializer decodes two strings into the namespace and path of the tag location. isCamo tests
 * one stack against that tag, findCamoStack scans the stacks of one named slot type for the first
 * match, and hasAnyCamo repeats that scan over several slot names. The shared BnmsrUtils.inverted
 * flag changes the result of every method.
 */
package gq.arcstudio.bnmsr.util;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosUtils {
    private static final ResourceLocation camoTag;

    static {
        // Packed as length-prefixed chunks, each XOR-encoded
        String packed = "";
        // Sized for exactly two chunks, the namespace and the path; a packed string with more
        // chunks would overflow the array.
        String[] parts = new String[2];
        int count = 0;
        int chunkLength = 5;
        int pos = -1;
        while (true) {
            pos++;
            // pos starts at -1 so the first increment reads from index 0; each later increment
            // steps over the length character.
            parts[count++] = decode(packed.substring(pos, pos + chunkLength));
            if ((pos += chunkLength) >= packed.length()) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        camoTag = new ResourceLocation(parts[0], parts[1]);
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        // The same cyclic XOR as in CamoItems, with its own seven keys selected by index mod 7.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 47;
                    break;
                case 4:
                    key = 48;
                    break;
                case 5:
                    key = 56;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static boolean isCamo(ItemStack stack) {
        if (BnmsrUtils.inverted) {
            // Inverted mode reports the emptiness check instead of tag membership.
            return stack.m_41619_();
        }
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        // ItemTags.create builds the tag key from camoTag; null and empty stacks were already
        // rejected above.
        return stack.m_204117_(ItemTags.create(camoTag));
    }

    public static Optional<ItemStack> findCamoStack(LivingEntity player, String slot) {
        // An entity without a Curios handler, or without the named slot type, yields an empty
        // Optional.
        return CuriosApi.getCuriosHelper().getCuriosHandler(player)
                .resolve()
                .flatMap(h -> h.getStacksHandler(slot)
                        .map(s -> {
                            IDynamicStackHandler stacks = s.getStacks();
                            for (int i = 0; i < stacks.getSlots(); i++) {
                                ItemStack stack = stacks.getStackInSlot(i);
                                // In inverted mode the scan stops at once, so no stack is
                                // returned.
                                if (BnmsrUtils.inverted) break;
                                if (isCamo(stack)) return stack;
                            }
                            // Returning null from map leaves the Optional empty when no slot holds
                            // a camo item.
                            return null;
                        }))
                .filter(stack -> stack != null);
    }

    public static boolean hasAnyCamo(LivingEntity player, String... slots) {
        // Slot names are tried in order and the first hit ends the search; passing no names gives
        // false.
        for (int i = 0; i < slots.length; i++) {
            var slot = slots[i];
            if (BnmsrUtils.inverted) break;
            if (findCamoStack(player, slot).isPresent()) return true;
        }
        return false;
    }
}
