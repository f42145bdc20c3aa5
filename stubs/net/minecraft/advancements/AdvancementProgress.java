// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.advancements;

public class AdvancementProgress {
    protected boolean done;

    public boolean m_8193_() {
        return done;
    }
}
