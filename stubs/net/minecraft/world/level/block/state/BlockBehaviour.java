// Stand-in for Minecraft (stubs/): block behaviour and block properties; not the game's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** What BlockState.rotate asks of its block; unchanged unless the block turns with a rotation. */
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    public static class Properties {
        private boolean hasCollision = true;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * Map colour, strength and sound ignore their arguments, while the game stores them; only
         * the collision flag is kept in this stub.
         */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }
    }
}
