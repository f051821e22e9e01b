// Stand-in for Minecraft (stubs/): a creative tab, named only by its key; not the game's code.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }
}
