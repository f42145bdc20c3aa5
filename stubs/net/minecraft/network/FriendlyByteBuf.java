// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

/** Holds what is written, in order, as plain values: enums by their ordinal. */
public class FriendlyByteBuf {
    private final Deque<Integer> values = new ArrayDeque<>();

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        values.addLast(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[values.removeFirst()];
    }
}
