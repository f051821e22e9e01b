// Stand-in for Minecraft (stubs/): what handles game packets on the client; the stand-in's client level does.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
