/*
 * Carries a block preview from server to client: dimension, the craft's block positions, blocked
 * positions, an anchor, a facing, a craft mode, a docking flag and a problem string. handle queues
 * CraftPreview.show on the main thread. The compact constructor copies both lists, so the record
 * always holds unmodifiable lists. The two-argument constructor fills the remaining fields with
 * fixed defaults and uses the first block as the anchor.
 */
package dev.codex.zeppelin.network;

import dev.codex.zeppelin.client.CraftPreview;
import dev.codex.zeppelin.craft.CraftMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public record CraftPreviewPacket(ResourceLocation dimension, List<BlockPos> blocks, List<BlockPos> blocked,
                                 BlockPos anchor, Direction forward, CraftMode mode,
                                 boolean docking, String problem) {
    public CraftPreviewPacket {
        // List.copyOf throws on a null list or a null element, so callers must pass neither.
        blocks = List.copyOf(blocks);
        blocked = List.copyOf(blocked);
    }

    public CraftPreviewPacket(ResourceLocation dimension, List<BlockPos> blocks) {
        this(dimension, blocks, List.of(),
                blocks.isEmpty() ? BlockPos.f_121853_ : blocks.get(0), Direction.NORTH,
                CraftMode.AIRSHIP, false, "");
    }

    public static void encode(CraftPreviewPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130085_(packet.dimension);
        buffer.m_236828_(packet.blocks, FriendlyByteBuf::m_130064_);
        buffer.m_236828_(packet.blocked, FriendlyByteBuf::m_130064_);
        buffer.m_130064_(packet.anchor);
        buffer.m_130068_(packet.forward);
        buffer.m_130068_(packet.mode);
        buffer.writeBoolean(packet.docking);
        // The 128 limit here matches the one decode reads with, and the two must stay equal.
        buffer.m_130072_(packet.problem, 128);
    }

    public static CraftPreviewPacket decode(FriendlyByteBuf buffer) {
        // Reads in the same order encode writes. Both lists go through a factory built with an
        // 8192 bound.
        return new CraftPreviewPacket(buffer.m_130281_(),
                buffer.m_236838_(FriendlyByteBuf.m_182695_(ArrayList::new, 8192), FriendlyByteBuf::m_130135_),
                buffer.m_236838_(FriendlyByteBuf.m_182695_(ArrayList::new, 8192), FriendlyByteBuf::m_130135_),
                buffer.m_130135_(), buffer.m_130066_(Direction.class), buffer.m_130066_(CraftMode.class),
                buffer.readBoolean(), buffer.m_130136_(128));
    }

    public static void handle(CraftPreviewPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> CraftPreview.show(packet));
        context.get().setPacketHandled(true);
    }
}
