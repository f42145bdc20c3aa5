/*
 * Stops the transformation key procedure in the target class from running when the acting entity
 * has a camo in any listed Curios slot, unless BnmsrUtils.bypassTransformationStall is set.
 * @Pseudo lets the mixin target a class that is not on this mod's build classpath. remap = false
 * keeps the target and method names as written.
 */
package gq.arcstudio.bnmsr.mixin;

import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.CuriosUtils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.nastyasmiraclestonesmod.procedures.TransformationPriNazhatiiKlavishiProcedure", remap = false)
public class TransformationProcedureMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void bnmsr$onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // While the flag is set the procedure always runs, and the camo check is skipped.
        if (BnmsrUtils.bypassTransformationStall) return;
        // Entities that are not LivingEntity, null included, fall through, and the procedure runs
        // normally.
        if (entity instanceof LivingEntity living) {
            if (CuriosUtils.hasAnyCamo(living, "ladybug_miraculous", "cat_miraculous", "butterfly_miraculous_slot", 
                "fox_miraculous_slot", "turtle_miraculous_slot", "bee_miraculous_slot", 
                "necklace", "belt", "peacock_miraculous_slot")) {
                ci.cancel();
            }
        }
    }
}
