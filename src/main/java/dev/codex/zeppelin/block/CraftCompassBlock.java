/*
 * A horizontal-facing block whose facing is always EAST. Both the default state and the placement
 * state ignore where the player is looking. The facing property has to be declared in the state
 * definition, or setting it in either state would fail.
 */
package dev.codex.zeppelin.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.Nullable;

public final class CraftCompassBlock extends HorizontalDirectionalBlock {
    public CraftCompassBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.EAST));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The placement context is never read, so every placed compass faces east.
        return m_49966_().m_61124_(f_54117_, Direction.EAST);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }
}
