// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/** The mod's mixin reads slots with m_8020_ and holds back setItem. */
public class Inventory {
    private final Map<Integer, ItemStack> items = new HashMap<>();

    public ItemStack m_8020_(int index) {
        return items.getOrDefault(index, ItemStack.f_41583_);
    }

    public void setItem(int index, ItemStack stack) {
        items.put(index, stack);
    }
}
