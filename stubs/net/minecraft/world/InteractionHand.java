// Stand-in for Minecraft (stubs/): the hands; not the game's code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
