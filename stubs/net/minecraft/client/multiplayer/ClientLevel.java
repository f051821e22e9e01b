// Stand-in for Minecraft (stubs/): the client's copy of the overworld, sharing the server's blocks; not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level implements ClientGamePacketListener {
    public ClientLevel(ServerLevel server) {
        super(true, server);
        gameTime = server.m_46467_();
    }
}
