// Stand-in for Minecraft Forge 47, the mod loader: only the members this mod calls, with plain bodies.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
