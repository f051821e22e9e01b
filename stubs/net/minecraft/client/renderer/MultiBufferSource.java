// Stand-in for Minecraft (stubs/): buffers by render type; nothing is drawn; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final VertexConsumer buffer = new VertexConsumer() { };

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffer;
        }

        public void endBatch(RenderType type) {
        }
    }
}
