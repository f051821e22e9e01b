// Stand-in for Minecraft (stubs/): line boxes recorded for the frame, and light from the sky; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    /** The boxes drawn in the current frame, in the coordinates they were given. */
    public static final List<LineBox> BOXES = new ArrayList<>();

    private LevelRenderer() {
    }

    public static void renderLineBox(PoseStack pose, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        BOXES.add(new LineBox(box, red, green, blue, alpha));
    }

    /** Packed light: sky light 15 where no solid block stands above the cell, else 0; no block light. */
    public static int m_109541_(Level level, BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < level.m_151558_(); y++) {
            BlockPos above = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (!level.m_8055_(above).m_60812_(level, above).m_83281_()) return 0;
        }
        return 15 << 20;
    }

    public record LineBox(AABB box, float red, float green, float blue, float alpha) {
    }
}
