// Stand-in for Minecraft (stubs/): the six block face directions; not the game's code.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0), UP(Axis.Y, 0, 1, 0), NORTH(Axis.Z, 0, 0, -1),
    SOUTH(Axis.Z, 0, 0, 1), WEST(Axis.X, -1, 0, 0), EAST(Axis.X, 1, 0, 0);

    public enum Axis {
        X, Y, Z;

        public boolean m_122479_() { return this != Y; }
    }

    private final Axis axis;
    private final int stepX, stepY, stepZ;

    Direction(Axis axis, int stepX, int stepY, int stepZ) {
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public static Direction m_122402_(String name) {
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }

    /** Declared in opposite pairs, so the partner is the neighbouring ordinal. */
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }

    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("No clockwise direction for " + this);
        };
    }

    public String m_122433_() { return getName(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    public Axis m_122434_() { return axis; }

    /**
     * UP and DOWN give 0 here, where the game's Direction gives 270 for them.
     */
    public float m_122435_() {
        return switch (this) {
            case WEST -> 90;
            case NORTH -> 180;
            case EAST -> 270;
            default -> 0;
        };
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
}
