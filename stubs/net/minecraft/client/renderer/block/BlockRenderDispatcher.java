// Stand-in for Minecraft (stubs/): records each block it is asked to draw, where, and with what light; not the game's code.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockRenderDispatcher {
    public final List<Drawn> drawn = new ArrayList<>();

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight, int overlay) {
        drawn.add(new Drawn(state, pose.translation(), packedLight));
    }

    /** A block drawn with its corner at the translation from the camera. */
    public record Drawn(BlockState state, Vector3f translation, int light) {
    }
}
