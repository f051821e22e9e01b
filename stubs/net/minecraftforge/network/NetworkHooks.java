// Stand-in for Forge (stubs/): the spawn packet that makes an entity's client copy; not Forge's code.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        if (entity instanceof IEntityAdditionalSpawnData spawnData) spawnData.writeSpawnData(data);
        // Only yaw is sent here, while Forge's spawn message also carries pitch, head yaw and
        // velocity.
        return new SpawnEntity(entity.getType(), entity.m_19879_(), entity.m_20148_(), entity.m_20182_(), entity.m_146908_(), data);
    }

    /** Makes the client copy: same type, id, UUID and pose, then the spawn data. */
    private record SpawnEntity(EntityType<?> type, int id, UUID uuid, Vec3 position, float yaw, FriendlyByteBuf data)
            implements Packet<ClientGamePacketListener> {
        @Override
        public void handle(ClientGamePacketListener listener) {
            ClientLevel level = (ClientLevel) listener;
            Entity copy = type.m_20615_(level);
            copy.setId(id);
            copy.setUUID(uuid);
            copy.m_146922_(yaw);
            copy.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
            if (copy instanceof IEntityAdditionalSpawnData spawnData) spawnData.readSpawnData(data);
            level.addEntity(copy);
        }
    }
}
