// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

/**
 * In the game, item tags live in the registry, not as a set on each item.
 */
public class Item {
    /** The item tags this item is in. */
    public final Set<TagKey<Item>> tags = new HashSet<>();
}
