// Stand-in for Minecraft (stubs/): a square border centred on 0, 0; not the game's code.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/**
 * No centre can be set here; the game's border can be moved off 0, 0.
 */
public final class WorldBorder {
    private double size = 59999968.0D;

    public void setSize(double size) {
        this.size = size;
    }

    public boolean m_61935_(AABB box) {
        return box.f_82291_ > -size / 2 && box.f_82288_ < size / 2
                && box.f_82293_ > -size / 2 && box.f_82290_ < size / 2;
    }

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > -size / 2 && pos.m_123341_() < size / 2
                && pos.m_123343_() + 1 > -size / 2 && pos.m_123343_() < size / 2;
    }
}
