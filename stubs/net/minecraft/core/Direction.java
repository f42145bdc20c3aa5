// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.core;

/** Named only as the side that a capability is asked for; the mod asks for none. */
public enum Direction {
}
