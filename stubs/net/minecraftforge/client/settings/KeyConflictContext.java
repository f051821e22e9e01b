// Stand-in for Forge (stubs/): where a key binding applies; not Forge's code.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
