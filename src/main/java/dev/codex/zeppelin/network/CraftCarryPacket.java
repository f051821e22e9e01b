/*
 * Carries a craft entity id, a local position, a fallback position and a supported flag from
 * server to client. handle queues the packet for ClientPacketHandler.handleCarry. applyTo rejects
 * the packet when the craft does not match or the player is in an excluded state. Otherwise it
 * converts the local position through localToWorld, and only when the player is close enough to
 * that point does it ask the craft to resolve side collision and, if supported, hold the player on
 * the deck. applyTo does not read the fallback fields.
 */
package dev.codex.zeppelin.network;

import dev.codex.zeppelin.client.ClientPacketHandler;
import dev.codex.zeppelin.entity.CraftEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public record CraftCarryPacket(int craftEntityId, double localX, double localY, double localZ,
                               double fallbackX, double fallbackY, double fallbackZ,
                               boolean supported) {
    public boolean applyTo(Entity player, CraftEntity craft) {
        // Rejects the packet on a different entity id, a craft reporting m_213877_, a player for
        // which m_20159_ is true, or a player in another level.
        if (craft.m_19879_() != craftEntityId || craft.m_213877_() || player.m_20159_()
                || player.m_9236_() != craft.m_9236_()
                || (supported && player.m_20184_().f_82480_ > 0.0D)) {
            return false;
        }
        Vec3 target = craft.localToWorld(new Vec3(localX, localY, localZ));
        Vec3 correction = target.m_82546_(player.m_20182_());
        double distanceSquared = correction.m_82556_();
        // A correction whose distanceSquared exceeds 1.0, or is NaN or infinite, is rejected, so a
        // stale or far-off target never moves the player.
        if (!Double.isFinite(distanceSquared) || distanceSquared > 1.0D) {
            return false;
        }

        boolean pushed = craft.resolveSideCollision(player);
        // Deck support is applied only after resolveSideCollision reports a push. The return value
        // tells the caller whether anything was applied.
        if (pushed && supported) {
            craft.supportEntityOnDeck(player);
        }
        return pushed;
    }

    public static void encode(CraftCarryPacket packet, FriendlyByteBuf buffer) {
        // Field order here must match decode exactly: id, three local doubles, three fallback
        // doubles, then the flag.
        buffer.m_130130_(packet.craftEntityId);
        buffer.writeDouble(packet.localX);
        buffer.writeDouble(packet.localY);
        buffer.writeDouble(packet.localZ);
        buffer.writeDouble(packet.fallbackX);
        buffer.writeDouble(packet.fallbackY);
        buffer.writeDouble(packet.fallbackZ);
        buffer.writeBoolean(packet.supported);
    }

    public static CraftCarryPacket decode(FriendlyByteBuf buffer) {
        return new CraftCarryPacket(buffer.m_130242_(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readBoolean());
    }

    public static void handle(CraftCarryPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> ClientPacketHandler.handleCarry(packet));
        context.setPacketHandled(true);
    }
}
