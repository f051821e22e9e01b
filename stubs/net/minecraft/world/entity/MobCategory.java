// Stand-in for Minecraft (stubs/): entity categories; not the game's code.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
