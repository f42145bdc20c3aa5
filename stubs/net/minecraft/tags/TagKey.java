// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * The game's TagKey also holds the key of its registry.
 */
public record TagKey<T>(ResourceLocation location) {
}
