// Stand-in for Forge (stubs/): the physical side; not Forge's code.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
