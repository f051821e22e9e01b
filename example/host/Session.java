// The host's part on the stand-in (stubs/): one server level with one player, played by the client.
package host;

import dev.codex.zeppelin.entity.CraftEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Session {
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.getInstance();

    /** Loads the mod (once), then a player joins a new level and the client plays it. */
    public Session() throws Exception {
        ModLoader.load(Dist.CLIENT);
        player = new ServerPlayer(level);
        level.m_7967_(player);
        client.join(level, player);
    }

    public void fill(BlockPos from, BlockPos to, Block block) {
        for (int x = from.m_123341_(); x <= to.m_123341_(); x++) {
            for (int y = from.m_123342_(); y <= to.m_123342_(); y++) {
                for (int z = from.m_123343_(); z <= to.m_123343_(); z++) {
                    level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
                }
            }
        }
    }

    /** The player, looking along the yaw, places the block's item at the position. */
    public BlockState place(BlockPos pos, Block block, float yaw) {
        player.m_146922_(yaw);
        BlockItem item = (BlockItem) ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(block));
        return item.place(new BlockPlaceContext(player, pos));
    }

    /** A main-hand use of the block at the position. */
    public InteractionResult use(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atBottomCenterOf(pos), Direction.UP, pos, false));
    }

    /** Puts the player, and the client's copy of it, at the position. */
    public void standAt(double x, double y, double z) {
        player.m_6034_(x, y, z);
        client.player.m_6034_(x, y, z);
    }

    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
            client.tick();
        }
    }

    public String lastMessage() {
        List<?> messages = player.messages;
        return messages.isEmpty() ? "" : player.messages.get(messages.size() - 1).getString();
    }

    public static CraftEntity craft(Level level) {
        return level.getEntities().stream().filter(CraftEntity.class::isInstance).map(CraftEntity.class::cast).findFirst().orElse(null);
    }
}
