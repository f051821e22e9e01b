// Stand-in for Forge (stubs/): which way a packet goes; not Forge's code.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER
}
