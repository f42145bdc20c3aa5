// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    protected MinecraftServer server;
    protected boolean disconnected;

    public MinecraftServer m_20194_() {
        return server;
    }

    public boolean m_9232_() {
        return disconnected;
    }
}
