// Stand-in for Minecraft (stubs/): the registry type, named only in registry keys; not the game's code.
package net.minecraft.core;

public interface Registry<T> {
}
