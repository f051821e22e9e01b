// Stand-in for Minecraft (stubs/): a square border around a centre; not the game's code.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public final class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 59999968.0D;

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public boolean m_61935_(AABB box) {
        return box.f_82291_ > centerX - size / 2 && box.f_82288_ < centerX + size / 2
                && box.f_82293_ > centerZ - size / 2 && box.f_82290_ < centerZ + size / 2;
    }

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > centerX - size / 2 && pos.m_123341_() < centerX + size / 2
                && pos.m_123343_() + 1 > centerZ - size / 2 && pos.m_123343_() < centerZ + size / 2;
    }
}
