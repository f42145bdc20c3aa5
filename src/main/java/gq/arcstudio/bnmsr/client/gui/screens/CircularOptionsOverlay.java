/*
 * Shows a radial menu and passes the chosen option to a callback. Each render stores the sector
 * under the mouse, and a release of the opening key acts on that stored index, so a render must
 * come before it. A click instead works out the index from its own position. The screen then
 * closes, and the callback runs only if an option was hovered.
 */
package gq.arcstudio.bnmsr.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The radial menu: the options stand in equal sectors round the screen's centre, the first
 * at the top and the rest clockwise. Releasing the key that opened it, or a click, closes it
 * and hands the hovered option, if any, on.
 */
public class CircularOptionsOverlay extends Screen {
    private static final int RADIUS = 60;
    /**
     * Within 15 pixels of the centre no option is hovered, so releasing without moving the mouse
     * only closes the menu.
     */
    private static final int DEAD_ZONE = 15;

    private final List<CircularOption> options;
    private final ItemStack center;
    private final Consumer<CircularOption> onSelect;
    private final InputConstants.Key openKey;
    private final int color;
    private int hovered = -1;

    public CircularOptionsOverlay(List<CircularOption> options, ItemStack center, Consumer<CircularOption> onSelect,
                                  InputConstants.Key openKey, int color) {
        super(Component.m_237119_());
        this.options = options;
        this.center = center;
        this.onSelect = onSelect;
        this.openKey = openKey;
        this.color = color;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        this.hovered = this.optionAt(mouseX, mouseY);
        double step = 2 * Math.PI / this.options.size();
        for (int i = 0; i < this.options.size(); i++) {
            CircularOption option = this.options.get(i);
            // Puts each icon in the middle of its sector, measured clockwise from straight up:
            // with 4 options, option 0 sits at -45 degrees, about (42, -42) from the centre, which
            // is up and to the right since y grows downward.
            double angle = (i + 0.5) * step - Math.PI / 2;
            int x = centerX + (int) Math.round(Math.cos(angle) * RADIUS);
            int y = centerY + (int) Math.round(Math.sin(angle) * RADIUS);
            if (i == this.hovered) {
                // OR-ing in 0x80000000 gives the square a half-transparent fill, as long as the
                // colour's own top byte is zero.
                graphics.m_280509_(x - 12, y - 12, x + 12, y + 12, 0x80000000 | this.color);
            }
            graphics.m_280480_(option.icon(), x - 8, y - 8);
            graphics.m_280137_(this.f_96547_, option.getLabel(), x, y + 12, option.getColor());
        }
        graphics.m_280480_(this.center, centerX - 8, centerY - 8);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // Other keys return false, so the overlay stays open.
        if (keyCode != this.openKey.m_84873_()) {
            return false;
        }
        this.choose();
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Taking the index from the click's own position means a stale index from the last render
        // is not used.
        this.hovered = this.optionAt(mouseX, mouseY);
        this.choose();
        return true;
    }

    // The index of the option whose sector holds the mouse's angle from the centre; -1 in the dead zone
    private int optionAt(double mouseX, double mouseY) {
        double dx = mouseX - this.f_96543_ / 2;
        double dy = mouseY - this.f_96544_ / 2;
        if (this.options.isEmpty() || dx * dx + dy * dy < DEAD_ZONE * DEAD_ZONE) {
            return -1;
        }
        // atan2 measures clockwise from the right with y downward, and adding a quarter turn
        // starts it from the top. Mouse at (-40, -1) with 4 options: about -3.12 rad, then -1.55,
        // wrapped to 4.74, and divided by 1.57 that gives 3.02, so sector 3.
        double angle = Math.atan2(dy, dx) + Math.PI / 2;
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        // The modulo sends a result equal to the option count back to 0, for when the wrapped
        // angle rounds to a full turn.
        return (int) (angle / (2 * Math.PI / this.options.size())) % this.options.size();
    }

    private void choose() {
        // Closing before the callback keeps the close from undoing any screen the callback opens.
        this.m_7379_();
        if (this.hovered >= 0) {
            this.onSelect.accept(this.options.get(this.hovered));
        }
    }
}
