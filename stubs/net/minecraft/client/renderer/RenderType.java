// Stand-in for Minecraft (stubs/): a render type, named only; not the game's code.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType lines() {
        return LINES;
    }
}
