// Stand-in for Minecraft (stubs/): a packet handled by a listener on the other side; not the game's code.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
