/*
 * Exposes the private progress map of the client-side advancement store, keyed by advancement, so
 * other code can read the progress of each advancement on the client.
 */
package gq.arcstudio.bnmsr.mixin;

import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.multiplayer.ClientAdvancements;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientAdvancements.class)
public interface ClientAdvancementsAccessor {
    @Accessor("progress")
    Map<Advancement, AdvancementProgress> getProgress();
}
