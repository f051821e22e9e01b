// Stand-in for Minecraft (stubs/): one wrapped line of text, made by the stand-in Font; not the game's code.
package net.minecraft.util;

public record FormattedCharSequence(String text) { }
