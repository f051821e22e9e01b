// Stand-in for Forge (stubs/): config kinds; not Forge's code.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private ModConfig() {}
}
