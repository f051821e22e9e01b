// Stand-in for Minecraft (stubs/): an open menu screen; not the game's code.
package net.minecraft.client.gui.screens;

public class Screen {
}
