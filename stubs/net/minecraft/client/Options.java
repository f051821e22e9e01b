// Stand-in for Minecraft (stubs/): client options and the registered key mappings; not the game's code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public final class Options {
    public boolean hideGui;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
