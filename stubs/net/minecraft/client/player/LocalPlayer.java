// Stand-in for Minecraft (stubs/): the client's player, mirroring a server player (same id, hands and messages); not the game's code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The server player this client plays; packets to the server come from it. */
    public final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server);
        this.server = server;
        setId(server.m_19879_());
        setUUID(server.m_20148_());
        m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
        m_146922_(server.m_146908_());
    }

    @Override
    public boolean m_7578_() {
        return true;
    }
}
