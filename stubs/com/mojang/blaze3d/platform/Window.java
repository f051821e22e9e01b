// Stand-in for Minecraft (stubs/): the game window, only its GUI-scaled width; not the game's code.
package com.mojang.blaze3d.platform;

public final class Window {
    public int guiScaledWidth = 427;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }
}
