// Stand-in for Minecraft (stubs/): the type of a synced entity value; not the game's code.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
