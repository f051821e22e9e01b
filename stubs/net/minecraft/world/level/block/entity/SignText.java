// Stand-in for Minecraft (stubs/): the four lines of one side of a sign; not the game's code.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

public final class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.empty(), Component.empty(), Component.empty(), Component.empty()});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    public Component m_277138_(int line, boolean filtered) {
        return messages[line];
    }

    public SignText m_276913_(int line, Component message) {
        Component[] changed = Arrays.copyOf(messages, 4);
        changed[line] = message;
        return new SignText(changed);
    }
}
