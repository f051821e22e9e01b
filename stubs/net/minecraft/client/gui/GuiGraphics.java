// Stand-in for Minecraft (stubs/): GUI drawing, recorded as the strings drawn; not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public final class GuiGraphics {
    public final List<String> strings = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        strings.add(text.text());
        return x + font.width(text);
    }
}
