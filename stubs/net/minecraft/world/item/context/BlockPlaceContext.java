// Stand-in for Minecraft (stubs/): where a player places a block; not the game's code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class BlockPlaceContext {
    private final Player player;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, BlockPos pos) {
        this.player = player;
        this.pos = pos;
    }

    public Level getLevel() {
        return player.m_9236_();
    }

    public BlockPos getClickedPos() {
        return pos;
    }

    /** The horizontal direction the player looks in, from its yaw. */
    public Direction m_8125_() {
        int quarter = Math.floorMod(Math.round(player.m_146908_() / 90.0F), 4);
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }
}
