// Stand-in for Minecraft (stubs/): whether advanced tooltips are shown; not the game's code.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() { };
}
