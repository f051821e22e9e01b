// Stand-in for Minecraft (stubs/): makes VoxelShapes; not the game's code.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = m_83064_(new AABB(0, 0, 0, 1, 1, 1));
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    private Shapes() { }

    /**
     * Minecraft returns empty() for a flat box and block() for a full cube; this stub always wraps
     * the box in a new shape.
     */
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape empty() { return EMPTY; }
}
