// Stand-in for Minecraft Forge 47, the mod loader: only the members this mod calls, with plain bodies.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
