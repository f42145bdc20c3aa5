/*
 * Makes two key bindings, picked out by the string m_90860_ returns, read as not pressed under
 * certain conditions. Both consumeClick and isDown return false early through one shared check.
 * The weapon-mode key is blocked while either hand holds a bnmsr item. The transformation key is
 * blocked while a CircularOptionsOverlay is the current screen, or while CuriosUtils.hasAnyCamo
 * reports a camo in any listed slot. Other bindings, and any call made with no local player, pass
 * through unchanged.
 */
package gq.arcstudio.bnmsr.mixin;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.CuriosUtils;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {

    /**
     * Blocking both consumeClick and isDown covers code that drains queued presses as well as code
     * that polls the held state.
     */
    @Inject(method = "consumeClick", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onConsumeClick(CallbackInfoReturnable<Boolean> cir) {
        if (bnmsr$shouldCancel()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "isDown", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onIsDown(CallbackInfoReturnable<Boolean> cir) {
        if (bnmsr$shouldCancel()) {
            cir.setReturnValue(false);
        }
    }

    private boolean bnmsr$shouldCancel() {
        // The cast through Object lets the mixin treat itself as the KeyMapping it is merged into.
        KeyMapping self = (KeyMapping) (Object) this;
        Minecraft mc = Minecraft.m_91087_();
        // With no local player nothing is blocked, and the hand and Curios lookups below never see
        // a null player.
        if (mc.f_91074_ == null) return false;

        if (self.m_90860_().equals("key.nastyas_miracle_stones_mod.weapon_mode")) {
            if (BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND)) || 
                BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.OFF_HAND))) {
                return true;
            }
        } else if (self.m_90860_().equals("key.nastyas_miracle_stones_mod.transformation")) {
            // The screen check comes first and needs no Curios lookup.
            if (mc.f_91080_ instanceof CircularOptionsOverlay) return true;
            if (CuriosUtils.hasAnyCamo(mc.f_91074_, "ladybug_miraculous", "cat_miraculous", "butterfly_miraculous_slot", 
                "fox_miraculous_slot", "turtle_miraculous_slot", "bee_miraculous_slot", 
                "necklace", "belt", "peacock_miraculous_slot")) return true;
        }
        return false;
    }
}
