/*
 * Guards inventory slots that hold a bnmsr item against writes made from certain code. Before any
 * setItem runs, it checks the stack currently in that slot. If that stack is a bnmsr item, it
 * walks the calling thread's stack trace frame by frame and cancels the write at the first frame
 * whose class name passes the name filter.
 */
package gq.arcstudio.bnmsr.mixin;

import gq.arcstudio.bnmsr.util.BnmsrUtils;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Inventory.class)
public abstract class InventoryMixin {

    @Shadow
    public abstract ItemStack m_8020_(int index);

    /**
     * Injecting at HEAD of setItem runs this before the slot changes, so cancelling leaves the old
     * stack in place; cancellable = true is what allows ci.cancel().
     */
    @Inject(method = "setItem", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onSetItem(int index, ItemStack stack, CallbackInfo ci) {
        ItemStack current = this.m_8020_(index);
        // Only slots that already hold a bnmsr item pay for a stack walk, since
        // Thread.getStackTrace is costly.
        if (BnmsrUtils.isBnmsrItem(current)) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();
                if ((className.contains("nastyas") || className.contains("unifiedstones") || className.contains("mcreator")) 
                    && !className.contains("") 
                    && !className.contains("net.minecraft.network")) {
                    // One matching frame is enough, and the return ends the scan there.
                    ci.cancel();
                    return;
                }
            }
        }
    }
}
