// Stand-in for Minecraft Forge 47, the mod loader: only the members this mod calls, with plain bodies.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return false;
    }

    public void setCanceled(boolean canceled) {
        // Forge throws when the event is not cancelable; this stub stores the flag anyway.
        this.canceled = canceled;
    }
}
