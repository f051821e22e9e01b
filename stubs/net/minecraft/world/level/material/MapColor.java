// Stand-in for Minecraft (stubs/): map colours, named only; not the game's code.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283750_ = new MapColor();
}
