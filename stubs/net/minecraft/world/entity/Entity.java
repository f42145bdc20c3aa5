// Stand-in for Minecraft 1.20.1 with the members Forge 47 adds: only those the mod calls, with plain bodies.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
    protected Level level;
    protected double x;
    protected double y;
    protected double z;
    protected String name = "";
    private CompoundTag data = new CompoundTag();

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Level m_9236_() {
        return level;
    }

    public String m_6302_() {
        return name;
    }

    /** No capabilities are attached to entities in the stand-in. */
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return LazyOptional.empty();
    }

    public CompoundTag serializeNBT() {
        // The game saves the entity's id and position here; this copies only the stored tag.
        return data.m_6426_();
    }

    public void deserializeNBT(CompoundTag tag) {
        data = tag.m_6426_();
    }
}
