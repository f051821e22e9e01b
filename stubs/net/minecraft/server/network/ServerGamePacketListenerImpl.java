// Stand-in for Minecraft (stubs/): a player's connection; not the game's code.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public final class ServerGamePacketListenerImpl {
    public ServerGamePacketListenerImpl(ServerPlayer player) {
    }

    /** Takes the player's position as its accepted one; the stand-in does not check player movement. */
    public void m_9953_() {
    }
}
