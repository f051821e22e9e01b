// Stand-in for Minecraft (stubs/): the resources being reloaded; not the game's code.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
