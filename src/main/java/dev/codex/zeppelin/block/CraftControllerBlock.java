/*
 * Defines the controller block, built once per CraftMode. The mode picks its tooltip key and is
 * passed on to CraftAssembler. On placement it faces back toward the player. A server-side
 * main-hand click hands the level, position, state, player and mode to
 * CraftAssembler.previewOrLaunch, whose boolean result becomes the interaction result.
 */
package dev.codex.zeppelin.block;

import dev.codex.zeppelin.craft.CraftAssembler;
import dev.codex.zeppelin.craft.CraftMode;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class CraftControllerBlock extends HorizontalDirectionalBlock {
    /**
     * Fixed per block instance, so each mode needs its own registered block.
     */
    private final CraftMode mode;

    public CraftControllerBlock(CraftMode mode, BlockBehaviour.Properties properties) {
        super(properties);
        this.mode = mode;
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        // The enum name is lowercased with Locale.ROOT so the translation key does not change with
        // the system locale.
        tooltip.add(Component.m_237115_("tooltip.zeppelin.controller." + mode.name().toLowerCase(Locale.ROOT)));
        tooltip.add(Component.m_237115_("tooltip.zeppelin.controller.preview"));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the reverse of the placer's horizontal direction, so the front points at the
        // player.
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit) {
        // Only the server runs assembly, which is why the cast to ServerLevel is valid here.
        // Limiting it to the main hand stops a second run from the off-hand pass of the same
        // click.
        if (!level.f_46443_ && hand == InteractionHand.MAIN_HAND) {
            // CONSUME reports that the preview or launch went through, and FAIL reports that the
            // assembler refused.
            return CraftAssembler.previewOrLaunch((ServerLevel) level, pos, state, player, mode)
                    ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        // The client side and the off-hand pass return SUCCESS without touching the assembler.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }
}
