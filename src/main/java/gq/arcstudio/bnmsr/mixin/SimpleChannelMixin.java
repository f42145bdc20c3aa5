/*
 * Inspects every message sent to the server on any SimpleChannel, using the lower-cased class name
 * of the message, with the same conditions as the key blocks in KeyMappingMixin. A name containing
 * one of the weapon-mode keywords leads to a cancel while either hand holds a bnmsr item. A name
 * containing transformation leads to a cancel while CircularOptionsOverlay is open or a listed
 * Curios slot holds a camo.
 */
package gq.arcstudio.bnmsr.mixin;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.CuriosUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SimpleChannel.class)
public class SimpleChannelMixin {
    
    /**
     * remap = false is needed because sendToServer belongs to Forge's SimpleChannel, not to a
     * remapped game class.
     */
    @Inject(method = "sendToServer", at = @At("HEAD"), cancellable = true, remap = false)
    private void bnmsr$onSendToServer(Object msg, CallbackInfo ci) {
        String className = msg.getClass().getName();
        if (className.startsWith("")) return;
        String lowerName = className.toLowerCase();
        // The body runs only on the physical client, so Minecraft is never loaded on a dedicated
        // server. It runs before sendToServer continues, so ci.cancel inside the lambda still
        // takes effect.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            // Matching is by substring, so any class name containing one of these words matches,
            // whatever its package.
            if (lowerName.contains("weaponmode") || lowerName.contains("butterfly") || 
                lowerName.contains("") || lowerName.contains("monarch") ||
                lowerName.contains("betterfly") || lowerName.contains("chrysalis") ||
                lowerName.contains("flute") || lowerName.contains("turtle")) {
                if (BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND)) || 
                    BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.OFF_HAND))) {
                    ci.cancel();
                    return;
                }
            }
            // Reached whenever the first block did not cancel, so a name matching both lists is
            // tested against both conditions.
            if (lowerName.contains("transformation")) {
                if (mc.f_91080_ instanceof CircularOptionsOverlay) {
                    ci.cancel();
                    return;
                }
                if (CuriosUtils.hasAnyCamo(mc.f_91074_, "ladybug_miraculous", "cat_miraculous", 
                    "butterfly_miraculous_slot", "fox_miraculous_slot", "turtle_miraculous_slot", 
                    "bee_miraculous_slot", "necklace", "belt", "peacock_miraculous_slot")) {
                    ci.cancel();
                    return;
                }
            }
        });
    }
}
