// Stand-in for Minecraft (stubs/): text colours; not the game's code.
package net.minecraft;

public enum ChatFormatting { AQUA, GRAY, RED, WHITE }
