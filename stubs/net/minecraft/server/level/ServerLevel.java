// Stand-in for Minecraft (stubs/): the server's overworld, which spawns and updates client copies of its entities; not the game's code.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private ClientLevel client;

    public ServerLevel() {
        super(false, null);
    }

    public Entity m_8791_(UUID uuid) {
        return entities.stream().filter(entity -> entity.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** Adds the entity, then spawns its client copy from its spawn packet when a client is connected. */
    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        if (client != null) spawnOnClient(entity);
        return true;
    }

    /** Stand-in only: a client joins this level and gets copies of the entities in it. */
    public void connect(ClientLevel clientLevel) {
        client = clientLevel;
        getEntities().forEach(this::spawnOnClient);
    }

    private void spawnOnClient(Entity entity) {
        Packet<ClientGamePacketListener> packet = entity.m_5654_();
        if (packet != null) packet.handle(client);
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        Entity copy = client == null ? null : client.m_6815_(entity.m_19879_());
        if (copy != null) copy.m_146870_();
    }

    /** After the level's tick, each client copy gets its entity's pose through lerpTo and the changed synced data. */
    @Override
    public void tick() {
        super.tick();
        if (client == null) return;
        for (Entity entity : getEntities()) {
            Entity copy = client.m_6815_(entity.m_19879_());
            if (copy == null) continue;
            copy.m_6453_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), 0.0F, 3, false);
            entity.getEntityData().copyChangesTo(copy.getEntityData());
        }
    }
}
