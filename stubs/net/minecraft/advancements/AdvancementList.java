// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AdvancementList {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    /**
     * Always empty in this stub, whereas the game's list returns every loaded advancement.
     */
    public Collection<Advancement> m_139344_() {
        return advancements.values();
    }
}
