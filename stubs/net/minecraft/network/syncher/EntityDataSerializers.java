// Stand-in for Minecraft (stubs/): the synced value types the mod uses; not the game's code.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
