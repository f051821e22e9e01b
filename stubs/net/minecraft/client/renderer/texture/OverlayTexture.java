// Stand-in for Minecraft (stubs/): the overlay texture coordinates; not the game's code.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
