// Stand-in for Minecraft (stubs/): something that reloads with the resources; not the game's code.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
