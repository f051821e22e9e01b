// Stand-in for Minecraft (stubs/): quarter turns about the vertical axis; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction rotate(Direction direction) {
        if (!direction.m_122434_().m_122479_()) return direction;
        for (int turn = 0; turn < ordinal(); turn++) direction = direction.m_122427_();
        return direction;
    }
}
