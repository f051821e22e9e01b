// Stand-in for Minecraft (stubs/): data kept with one block in the world; not the game's code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final String id;
    private final BlockPos worldPosition;
    protected Level level;

    public BlockEntity(String id, BlockPos pos, BlockState state) {
        this.id = id;
        this.worldPosition = pos;
    }

    /** The block entity's data with its id and position. */
    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        tag.m_128359_("id", id);
        tag.m_128405_("x", worldPosition.m_123341_());
        tag.m_128405_("y", worldPosition.m_123342_());
        tag.m_128405_("z", worldPosition.m_123343_());
        return tag;
    }

    protected void saveAdditional(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    public void m_142339_(Level level) {
        this.level = level;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    public void m_6596_() {
    }
}
