// Stand-in for Minecraft (stubs/): records each block entity it is asked to draw and where; not the game's code.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class BlockEntityRenderDispatcher {
    public final List<Drawn> drawn = new ArrayList<>();

    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        drawn.add(new Drawn(blockEntity, pose.translation()));
    }

    public record Drawn(BlockEntity blockEntity, Vector3f translation) {
    }
}
