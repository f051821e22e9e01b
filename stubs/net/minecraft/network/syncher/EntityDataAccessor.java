// Stand-in for Minecraft (stubs/): the id of one synced entity value; not the game's code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
