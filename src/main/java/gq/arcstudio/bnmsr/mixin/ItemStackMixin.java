/*
 * Before setTag replaces a stack's tag, it may edit the incoming tag. When the existing tag has a
 * true bnmsr_fixed_anim flag and the new tag lacks that key, it copies the geckoAnim and
 * gecko_anim strings and the flag into the new tag. The call itself is never cancelled.
 */
package gq.arcstudio.bnmsr.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    @Shadow
    public abstract CompoundTag m_41784_();

    @Shadow
    public abstract boolean m_41782_();

    @Shadow
    public abstract CompoundTag m_41783_();

    @Inject(method = "setTag", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onSetTag(CompoundTag tag, CallbackInfo ci) {
        // A null incoming tag is skipped, and m_41783_ is read only when the m_41782_ check on
        // this stack passes.
        if (tag != null && m_41782_()) {
            CompoundTag current = m_41783_();
            // carry the fixed animation state over to the incoming tag
            if (current.m_128441_("bnmsr_fixed_anim") && current.m_128471_("bnmsr_fixed_anim")
                    && !tag.m_128441_("bnmsr_fixed_anim")) {
                // A new tag that already carries its own bnmsr_fixed_anim key, even set to false,
                // is left untouched.
                tag.m_128359_("geckoAnim", current.m_128461_("geckoAnim"));
                tag.m_128359_("gecko_anim", current.m_128461_("gecko_anim"));
                tag.m_128379_("bnmsr_fixed_anim", true);
            }
        }
    }
}
