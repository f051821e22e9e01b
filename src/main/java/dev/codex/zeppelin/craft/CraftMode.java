/*
 * Four craft modes, each allowing a fixed subset of horizontal movement, turning and vertical
 * movement: ELEVATOR only moves vertically and TURNTABLE only turns. displayName builds a
 * translation key from the lower-case name, such as "craft_mode.zeppelin.turntable".
 */
package dev.codex.zeppelin.craft;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum CraftMode {
    AIRSHIP(true, true, true),
    SHIP(true, true, false),
    ELEVATOR(false, false, true),
    TURNTABLE(false, true, false);

    private final boolean horizontal;
    private final boolean turning;
    private final boolean vertical;

    CraftMode(boolean horizontal, boolean turning, boolean vertical) {
        this.horizontal = horizontal;
        this.turning = turning;
        this.vertical = vertical;
    }

    public boolean allowsHorizontal() {
        return horizontal;
    }

    public boolean allowsTurning() {
        return turning;
    }

    public boolean allowsVertical() {
        return vertical;
    }

    public Component displayName() {
        return Component.m_237115_("craft_mode.zeppelin." + name().toLowerCase(Locale.ROOT));
    }
}
