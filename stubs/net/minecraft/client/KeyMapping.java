// Stand-in for Minecraft 1.20.1 with the members Forge 47 adds: only those the mod calls, with plain bodies.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Key key) {
        this.name = name;
        this.key = key;
    }

    public String m_90860_() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    // There is no keyboard here: no key is ever pressed

    public boolean consumeClick() {
        return false;
    }

    public boolean isDown() {
        return false;
    }
}
