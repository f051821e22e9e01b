// Stand-in for Minecraft (stubs/): block sounds, named only; not the game's code.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_154663_ = new SoundType();
}
