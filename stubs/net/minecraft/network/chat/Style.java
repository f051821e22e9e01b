// Stand-in for Minecraft (stubs/): the style of a text component (only its colour); not the game's code.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null);
    private final ChatFormatting color;

    private Style(ChatFormatting color) { this.color = color; }

    public Style withColor(ChatFormatting color) { return new Style(color); }

    @Override public boolean equals(Object o) { return o instanceof Style s && s.color == color; }
    @Override public int hashCode() { return Objects.hashCode(color); }
}
