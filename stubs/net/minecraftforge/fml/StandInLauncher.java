// Stand-in for the game's mod loader (Forge 47 in Minecraft 1.20.1): it does the loader's part for this mod and no more.
package net.minecraftforge.fml;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.client.input.InputHandler;

import net.minecraftforge.client.event.InputEvent;

public class StandInLauncher {
    public static void main(String[] args) {
        // Forge constructs the @Mod class once, when it loads the mod
        System.out.println("Constructing mod bnmsr");
        new Bnmsr();

        // Forge's event bus hands each key press (here G, action 1: pressed) to the mod's subscribers
        System.out.println("Posting a key press to InputHandler.onKeyInput");
        InputHandler.onKeyInput(new InputEvent.Key(71, 34, 1, 0));
        System.out.println("Key press handled");
    }
}
