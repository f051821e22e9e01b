// Stand-in for Minecraft (stubs/): the item that places a block and shows the block's tooltip; not the game's code.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** Places the block in the state that the block chooses for the context. */
    public BlockState place(BlockPlaceContext context) {
        BlockState state = block.m_5573_(context);
        context.getLevel().m_7731_(context.getClickedPos(), state, 3);
        return state;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        block.m_5871_(stack, level, tooltip, flag);
    }
}
