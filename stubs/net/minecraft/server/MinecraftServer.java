// Stand-in for Minecraft 1.20.1, the game this mod runs in: only the members the mod calls, with plain bodies.
package net.minecraft.server;

import java.util.concurrent.Executor;

/** Runs the server's tasks at once, on the caller's thread. */
public class MinecraftServer implements Executor {
    @Override
    public void execute(Runnable task) {
        // Minecraft queues a task that comes from another thread while the server runs; here every
        // task runs at once.
        task.run();
    }
}
