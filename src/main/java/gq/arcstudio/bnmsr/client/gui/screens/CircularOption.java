package gq.arcstudio.bnmsr.client.gui.screens;

import net.minecraft.world.item.ItemStack;

/** An entry of a radial menu. */
public interface CircularOption {
    String getLabel();

    /**
     * The colour the radial menu draws this entry's label in.
     */
    int getColor();

    ItemStack icon();
}
