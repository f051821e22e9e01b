// Stand-in for Minecraft (stubs/): what moves an entity; not the game's code.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
