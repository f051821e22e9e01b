// Stand-in for Minecraft (stubs/): a reload listener that runs once the resources are reloaded; not the game's code.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
