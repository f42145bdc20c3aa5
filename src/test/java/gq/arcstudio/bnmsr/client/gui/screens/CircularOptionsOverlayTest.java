/*
 * Runs the radial menu against the stub client, where each test opens a four-option overlay on a
 * 427x240 screen. It renders once with the mouse at an offset from the centre to set the hovered
 * option, then releases the key or clicks. Each test then checks what reached the callback's list
 * and whether the client's screen was cleared.
 */
package gq.arcstudio.bnmsr.client.gui.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CircularOptionsOverlayTest {
    private static final int KEY = 71;

    private record Option(String getLabel) implements CircularOption {
        @Override
        public int getColor() {
            return 16777215;
        }

        @Override
        public ItemStack icon() {
            return ItemStack.f_41583_;
        }
    }

    private final Minecraft mc = Minecraft.m_91087_();
    /**
     * Four options give four quarter-turn sectors.
     */
    private final List<CircularOption> options = List.of(new Option("a"), new Option("b"), new Option("c"), new Option("d"));
    private final List<CircularOption> chosen = new ArrayList<>();
    private CircularOptionsOverlay overlay;
    private int centerX;
    private int centerY;

    @BeforeEach
    void open() {
        chosen.clear();
        overlay = new CircularOptionsOverlay(options, ItemStack.f_41583_, chosen::add, new InputConstants.Key(KEY), 65280);
        mc.m_91152_(overlay);
        // 427 / 2 gives 213 under integer division, the same centre the overlay computes.
        centerX = overlay.f_96543_ / 2;
        centerY = overlay.f_96544_ / 2;
    }

    private void releaseKeyWithMouseAt(int dx, int dy) {
        overlay.m_88315_(new GuiGraphics(), centerX + dx, centerY + dy, 0);
        assertTrue(overlay.m_7920_(KEY, 0, 0));
    }

    @Test
    void releasingTheOpeningKeyHandsOnTheOptionWhoseSectorHoldsTheMouse() {
        // four sectors, the first from the top clockwise to the right
        int[][] mouseToOption = { { 30, -30, 0 }, { 30, 30, 1 }, { -30, 30, 2 }, { -30, -30, 3 }, { 0, -40, 0 }, { -40, -1, 3 } };
        // Each row is dx, dy and the expected index. (0, -40) lies on the top boundary at angle 0,
        // and (-40, -1) lies just above the left axis, so it falls in the last sector.
        for (int[] c : mouseToOption) {
            // Each choice closes the screen, so every case needs a fresh overlay and an empty
            // list.
            open();
            releaseKeyWithMouseAt(c[0], c[1]);
            assertEquals(List.of(options.get(c[2])), chosen, "mouse at " + c[0] + "," + c[1]);
            assertNull(mc.f_91080_);
        }
    }

    @Test
    void aClickHandsOnTheOptionUnderItAndCloses() {
        overlay.m_88315_(new GuiGraphics(), centerX + 30, centerY - 30, 0);
        // Render saw the upper right, but the click is at the lower left, so getting option 2
        // shows the click uses its own position.
        assertTrue(overlay.m_6375_(centerX - 30, centerY + 30, 0));
        assertEquals(List.of(options.get(2)), chosen);
        assertNull(mc.f_91080_);
    }

    @Test
    void theDeadZoneHandsOnNothingButCloses() {
        // (5, -5) is about 7 pixels from the centre, inside the 15-pixel dead zone.
        releaseKeyWithMouseAt(5, -5);
        assertTrue(chosen.isEmpty());
        assertNull(mc.f_91080_);
    }

    @Test
    void anotherKeysReleaseDoesNothing() {
        overlay.m_88315_(new GuiGraphics(), centerX + 30, centerY - 30, 0);
        assertFalse(overlay.m_7920_(KEY + 1, 0, 0));
        assertTrue(chosen.isEmpty());
        assertSame(overlay, mc.f_91080_);
    }
}
