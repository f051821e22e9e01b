// Stand-in for Minecraft (stubs/): a vertex buffer; nothing is drawn; not the game's code.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
