/*
 * Sends a craft entity id and a bit set of controls from client to server, where handle runs the
 * work on the main thread. If the sender holds a remote, the craft is found through the remote's
 * linked UUID and the packet's entity id is ignored. Otherwise the id is looked up in the sender's
 * level, and input is applied only if canPlayerPilot allows it. In both paths applyPlayerInput
 * sends bit 0x40 to cancelling the dock preview, bit 0x100 to a dock request, and anything else
 * straight to applyInput.
 */
package dev.codex.zeppelin.network;

import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.item.CraftRemoteItem;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record CraftControlPacket(int craftEntityId, int controls) {
    /**
     * Holds, for each player, the game time of the last missing-craft warning sent to them. The
     * weak map lets an entry go once the player object is no longer referenced elsewhere.
     */
    private static final Map<Player, Long> LAST_REMOTE_WARNING = new WeakHashMap<>();

    public static void encode(CraftControlPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.craftEntityId);
        buffer.m_130130_(packet.controls);
    }

    public static CraftControlPacket decode(FriendlyByteBuf buffer) {
        return new CraftControlPacket(buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(CraftControlPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            ItemStack remote = CraftRemoteItem.heldRemote(player);
            if (!remote.m_41619_()) {
                Optional<UUID> linkedUuid = CraftRemoteItem.linkedCraft(remote);
                // An empty link maps to null, which falls into the warning branch below.
                Entity linked = linkedUuid.map(player.m_284548_()::m_8791_).orElse(null);
                if (linked instanceof CraftEntity craft && !craft.m_213877_()) {
                    applyPlayerInput(player, craft, packet.controls);
                } else if ((packet.controls & 0x1FF) != 0) {
                    long now = player.m_9236_().m_46467_();
                    // Defaulting to half of Long.MIN_VALUE keeps now minus last from overflowing,
                    // so the first warning for a player always passes the 40 check.
                    long last = LAST_REMOTE_WARNING.getOrDefault(player, Long.MIN_VALUE / 2);
                    // A stored time ahead of now also allows a warning, so a time value that goes
                    // backwards cannot silence warnings.
                    if (now - last >= 40L || now < last) {
                        player.m_5661_(Component.m_237115_(linkedUuid.isEmpty()
                                ? "message.zeppelin.remote_unlinked" : "message.zeppelin.remote_unavailable"), true);
                        LAST_REMOTE_WARNING.put(player, now);
                    }
                }
                // Holding a remote always ends handling here, even when no warning was sent, so a
                // remote never falls back to the packet's entity id.
                return;
            }
            Entity entity = player.m_9236_().m_6815_(packet.craftEntityId);
            if (!(entity instanceof CraftEntity craft)) {
                return;
            }
            applyOnboardInput(player, craft, packet.controls);
        });
        context.setPacketHandled(true);
    }

    public static boolean applyOnboardInput(Player player, CraftEntity craft, int controls) {
        if (!craft.canPlayerPilot(player)) {
            return false;
        }
        applyPlayerInput(player, craft, controls);
        return true;
    }

    private static void applyPlayerInput(Player player, CraftEntity craft, int controls) {
        // 0x40 takes priority over 0x100. With both set, only the preview is cancelled, and
        // applyInput receives 0x40 alone, dropping the other bits.
        if ((controls & 0x40) != 0) {
            craft.cancelDockPreview(player);
            craft.applyInput(0x40);
        } else if ((controls & 0x100) != 0) {
            craft.requestDock(player);
        } else {
            craft.applyInput(controls);
        }
    }
}
