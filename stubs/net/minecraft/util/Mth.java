// Stand-in for Minecraft (stubs/): a few maths helpers; not the game's code.
package net.minecraft.util;

public final class Mth {
    private Mth() { }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14107_(double value) { return (int) Math.floor(value); }

    /** Wraps an angle into [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }
}
