/*
 * Turns the blocks connected to a controller into a flying craft in two steps. previewOrLaunch
 * scans, stores a per-player preview and sends its positions to the client. A repeat on the same
 * controller with an unchanged structure inside the time window then calls launch. launch rescans
 * and captures every block state and block entity relative to the controller. It then spawns a
 * CraftEntity at the controller and replaces the blocks with air, putting them back if the entity
 * cannot be added. scan is a breadth-first flood fill capped by the configured size.
 */
package dev.codex.zeppelin.craft;

import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.entity.CapturedBlock;
import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.network.CraftPreviewPacket;
import dev.codex.zeppelin.network.ZeppelinNetwork;
import dev.codex.zeppelin.registry.ModEntities;
import dev.codex.zeppelin.registry.ModTags;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

public final class CraftAssembler {
    /**
     * Holds at most one pending preview per player; weak keys let previews of players no longer
     * referenced drop out.
     */
    private static final Map<Player, Preview> PREVIEWS = new WeakHashMap<>();

    public static boolean previewOrLaunch(ServerLevel level, BlockPos controllerPos,
                                            BlockState controllerState, Player player,
                                            CraftMode mode) {
        // When player.m_6144_() is true, the pending preview is cleared and reported as cancelled,
        // and no scan runs.
        if (player.m_6144_()) {
            clearPreview(level, player);
            player.m_5661_(Component.m_237115_(
                    "message.zeppelin.preview_cancelled"), true);
            return true;
        }

        ScanResult scan = scan(level, controllerPos);
        // A failed scan also clears any older preview, so a later repeat cannot confirm it.
        if (scan.tooLarge() || scan.positions().isEmpty()) {
            clearPreview(level, player);
            player.m_5661_(Component.m_237110_(
                    scan.tooLarge()
                            ? "message.zeppelin.too_large"
                            : "message.zeppelin.empty_craft",
                    ZeppelinConfig.MAX_CRAFT_SIZE.get()), true);
            return false;
        }

        // States are recorded now so that a later repeat can detect any block that changed,
        // appeared or vanished.
        Map<BlockPos, BlockState> states = new HashMap<>();
        for (BlockPos position : scan.positions()) {
            states.put(position, level.m_8055_(position));
        }
        Preview previous = PREVIEWS.get(player);
        long now = level.m_46467_();
        // Repeating the command with the same scanned structure confirms it.
        // A time limit keeps an old preview from launching unexpectedly.
        if (previous != null && previous.level == level
                && previous.controller.equals(controllerPos)
                && now < previous.createdAt + 200L
                && previous.states.equals(states)) {
            if (now < previous.createdAt + 5L) {
                // A repeat within a few ticks does not count as a confirmation.
                return true;
            }
            clearPreview(level, player);
            return launch(level, controllerPos, controllerState, player, mode);
        }

        // Map.copyOf stores an unmodifiable copy, so later edits to states cannot alter the stored
        // snapshot.
        PREVIEWS.put(player, new Preview(
                level, controllerPos.m_7949_(), Map.copyOf(states), now));
        Direction facing = controllerState.m_61143_(HorizontalDirectionalBlock.f_54117_);
        if (player instanceof ServerPlayer serverPlayer) {
            ZeppelinNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new CraftPreviewPacket(
                            level.m_46472_().m_135782_(),
                            scan.positions(), List.of(), controllerPos,
                            facing, mode, false, ""));
        }
        player.m_5661_(Component.m_237110_("message.zeppelin.preview",
                mode.displayName(), states.size(),
                Component.m_237115_("direction.zeppelin."
                        + facing.m_122433_())), true);
        return true;
    }

    /**
     * The client is sent an empty position list whether or not a preview was stored.
     */
    private static void clearPreview(ServerLevel level, Player player) {
        PREVIEWS.remove(player);
        sendPreview(level, player, List.of());
    }

    private static void sendPreview(ServerLevel level, Player player,
                                    List<BlockPos> positions) {
        if (player instanceof ServerPlayer serverPlayer) {
            ZeppelinNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new CraftPreviewPacket(
                            level.m_46472_().m_135782_(), positions));
        }
    }

    private record Preview(ServerLevel level, BlockPos controller,
                            Map<BlockPos, BlockState> states, long createdAt) {}

    /**
     * Rescans rather than relying on the preview, so it also works when called directly; its size
     * and empty checks repeat those of previewOrLaunch with their own messages.
     */
    public static boolean launch(ServerLevel level, BlockPos controllerPos, BlockState controllerState,
                                  Player player, CraftMode mode) {
        ScanResult scan = scan(level, controllerPos);
        if (scan.tooLarge()) {
            player.m_5661_(Component.m_237110_("message.zeppelin.too_large",
                    ZeppelinConfig.MAX_CRAFT_SIZE.get()), true);
            return false;
        }
        if (scan.positions().isEmpty()) {
            player.m_5661_(Component.m_237115_("message.zeppelin.empty_craft"), true);
            return false;
        }

        // Every block and its block entity are captured before anything is removed, so a failed
        // launch can restore the full data.
        List<CapturedBlock> captured = new ArrayList<>(scan.positions().size());
        for (BlockPos position : scan.positions()) {
            BlockState state = level.m_8055_(position);
            BlockEntity blockEntity = level.m_7702_(position);
            captured.add(CapturedBlock.capture(controllerPos, position, state, blockEntity));
        }

        CraftEntity craft = ModEntities.CRAFT.get().m_20615_(level);
        if (craft == null) {
            player.m_5661_(Component.m_237115_("message.zeppelin.launch_failed"), true);
            return false;
        }
        Direction facing = controllerState.m_61143_(HorizontalDirectionalBlock.f_54117_);
        craft.initialize(captured, mode, facing);
        // The renderer's -0.5 offset assumes the entity sits at the controller's x/z centre and
        // base y.
        craft.m_6034_(controllerPos.m_123341_() + 0.5D,
                controllerPos.m_123342_(), controllerPos.m_123343_() + 0.5D);

        for (BlockPos position : scan.positions()) {
            level.m_46747_(position);
        }
        // Clearing from the highest y down means no block is removed while a block above it is
        // still in place.
        scan.positions().stream()
                .sorted(Comparator.<BlockPos>comparingInt(pos -> pos.m_123342_()).reversed())
                .forEach(pos -> level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 34));

        if (!level.m_7967_(craft)) {
            // The blocks were already removed; put them back so they are not lost.
            restoreAfterFailedLaunch(level, controllerPos, captured);
            player.m_5661_(Component.m_237115_("message.zeppelin.launch_failed"), true);
            return false;
        }

        player.m_5661_(Component.m_237110_("message.zeppelin.launched",
                captured.size(), mode.displayName()), true);
        return true;
    }

    /**
     * Blocks go back in scan order at origin plus their relative offset, and each saved block
     * entity tag is reapplied after its state is set.
     */
    private static void restoreAfterFailedLaunch(
            ServerLevel level, BlockPos origin, List<CapturedBlock> captured) {
        for (CapturedBlock block : captured) {
            BlockPos target = origin.m_121955_(block.relativePos());
            level.m_7731_(target, block.state(), 3);
            CraftEntity.restoreBlockEntity(level, target, block.blockEntityTag());
        }
    }

    /**
     * Breadth-first from origin; a position queued many times is processed once, because visited
     * filters it when it is removed. The origin is exempt from both tags. If origin itself is
     * skipped, found stays empty and callers report an empty craft.
     */
    private static ScanResult scan(ServerLevel level, BlockPos origin) {
        ArrayDeque<BlockPos> pending = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> found = new ArrayList<>();
        pending.add(origin.m_7949_());
        int maxSize = ZeppelinConfig.MAX_CRAFT_SIZE.get();

        while (!pending.isEmpty()) {
            BlockPos position = pending.removeFirst();
            if (!visited.add(position)) {
                continue;
            }
            // Positions that fail either level check are skipped and never expanded.
            if (!level.m_46739_(position) || !level.m_46805_(position)) {
                continue;
            }
            BlockState state = level.m_8055_(position);
            if (state.m_60795_()
                    || (!position.equals(origin) && state.m_204336_(ModTags.Blocks.DISALLOWED))) {
                continue;
            }
            found.add(position.m_7949_());
            // With maxCraftSize 1024, collecting the 1025th block aborts the scan and returns an
            // empty list marked too large.
            if (found.size() > maxSize) {
                return new ScanResult(List.of(), true);
            }
            // Blocks tagged no-follow are collected but do not extend the scan.
            if (!position.equals(origin) && state.m_204336_(ModTags.Blocks.NO_FOLLOW)) {
                continue;
            }

            // Diagonal mode queues all 26 surrounding positions; otherwise only the 6 face
            // neighbours are queued.
            if (ZeppelinConfig.DIAGONAL_CONNECTIONS.get()) {
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            if (x == 0 && y == 0 && z == 0) {
                                continue;
                            }
                            pending.add(position.m_7918_(x, y, z).m_7949_());
                        }
                    }
                }
            } else {
                for (Direction direction : Direction.values()) {
                    pending.add(position.m_121945_(direction).m_7949_());
                }
            }
        }

        return new ScanResult(found, false);
    }

    private record ScanResult(List<BlockPos> positions, boolean tooLarge) {}

    private CraftAssembler() {}
}
