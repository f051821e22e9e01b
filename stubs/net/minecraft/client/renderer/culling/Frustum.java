// Stand-in for Minecraft (stubs/): the view frustum; with no camera shape it sees every box; not the game's code.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public final class Frustum {
    public boolean isVisible(AABB box) {
        return true;
    }
}
