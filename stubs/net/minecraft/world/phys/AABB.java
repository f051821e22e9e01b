// Stand-in for Minecraft (stubs/): an axis-aligned box; not the game's code.
package net.minecraft.world.phys;

import java.util.Arrays;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }

    /** Grows the side the vector points to. */
    public AABB m_82369_(Vec3 v) {
        return new AABB(f_82288_ + Math.min(v.x, 0), f_82289_ + Math.min(v.y, 0), f_82290_ + Math.min(v.z, 0),
                f_82291_ + Math.max(v.x, 0), f_82292_ + Math.max(v.y, 0), f_82293_ + Math.max(v.z, 0));
    }

    /** Strict overlap on all three axes; touching faces do not count. */
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(f_82288_ + dx, f_82289_ + dy, f_82290_ + dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    private AABB grow(double dx, double dy, double dz) {
        return new AABB(f_82288_ - dx, f_82289_ - dy, f_82290_ - dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    public AABB m_82400_(double d) { return grow(d, d, d); }
    public AABB inflate(double d) { return m_82400_(d); }
    public AABB m_82406_(double d) { return grow(-d, -d, -d); }
    public AABB m_165897_(double dx, double dy, double dz) { return grow(-dx, -dy, -dz); }

    private double[] bounds() { return new double[] {f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_}; }

    @Override public boolean equals(Object o) { return o instanceof AABB b && Arrays.equals(bounds(), b.bounds()); }
    @Override public int hashCode() { return Arrays.hashCode(bounds()); }
    /**
     * Prints all six bounds as one bracketed list, not in the game's min-to-max form.
     */
    @Override public String toString() { return "AABB" + Arrays.toString(bounds()); }
}
