// Stand-in for Minecraft (stubs/): what level events hand out; not the game's code.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    boolean isClientSide();
}
