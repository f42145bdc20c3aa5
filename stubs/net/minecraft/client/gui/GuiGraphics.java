// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.client.gui;

import net.minecraft.world.item.ItemStack;

/** Draws nothing: there is no renderer here. */
public class GuiGraphics {
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
    }
}
