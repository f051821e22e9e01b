/*
 * Tests the client preview outlines: which boxes a preview packet draws and in which red level,
 * and that the preview clears after an empty packet, after 200 ticks, or after a preview naming
 * another dimension. It also checks the size limits the packet enforces. send delivers a packet to
 * the session's player, and boxesAfter ticks, renders one frame and returns the boxes drawn in it.
 */
package dev.codex.zeppelin.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.codex.zeppelin.craft.CraftMode;
import dev.codex.zeppelin.network.CraftPreviewPacket;
import dev.codex.zeppelin.network.ZeppelinNetwork;
import host.Session;
import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class CraftPreviewTest {
    private static final BlockPos A = new BlockPos(0, 65, 0);
    private static final BlockPos B = new BlockPos(1, 65, 0);
    private Session s;

    private void send(CraftPreviewPacket packet) {
        ZeppelinNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> s.player), packet);
    }

    private List<LevelRenderer.LineBox> boxesAfter(int ticks) {
        s.tick(ticks);
        s.client.renderFrame(0);
        return LevelRenderer.BOXES;
    }

    @Test
    void previewDrawsOutlinesUntilCleared() throws Exception {
        s = new Session();
        ResourceLocation here = s.level.m_46472_().m_135782_();
        send(new CraftPreviewPacket(here, List.of(A, B), List.of(B), A, Direction.EAST, CraftMode.SHIP, false, ""));
        List<LevelRenderer.LineBox> boxes = boxesAfter(0);
        // There are four boxes: block A, the blocked block B, then a shaft and a head for the
        // direction arrow.
        assertEquals(4, boxes.size());
        assertEquals(new AABB(A).inflate(0.003), boxes.get(0).box());
        // A free block is outlined at red 0.2 and a blocked one at red 1.0.
        assertEquals(0.2F, boxes.get(0).red());
        assertEquals(new AABB(B).inflate(0.003), boxes.get(1).box());
        assertEquals(1.0F, boxes.get(1).red());
        // The arrow starts 1.08 above the controller's bottom centre and runs 2 blocks east,
        // matching EAST, and its head is a 0.28 by 0.12 by 0.28 box around the tip.
        Vec3 center = Vec3.atBottomCenterOf(A).add(0, 1.08, 0);
        Vec3 tip = center.add(2, 0, 0);
        assertEquals(new AABB(center, tip).inflate(0.025), boxes.get(2).box());
        assertEquals(new AABB(tip.add(-0.14, -0.06, -0.14), tip.add(0.14, 0.06, 0.14)), boxes.get(3).box());

        send(new CraftPreviewPacket(here, List.of()));
        assertEquals(List.of(), boxesAfter(0));
        send(new CraftPreviewPacket(here, List.of(A)));
        // A one-block preview still draws its 3 boxes after 199 ticks and none after the 200th.
        assertEquals(3, boxesAfter(199).size());
        assertEquals(List.of(), boxesAfter(1));
        send(new CraftPreviewPacket(here, List.of(A)));
        // After a preview naming the_nether, nothing is drawn in this level.
        send(new CraftPreviewPacket(new ResourceLocation("minecraft", "the_nether"), List.of(A)));
        assertEquals(List.of(), boxesAfter(0));
    }

    private static FriendlyByteBuf encode(CraftPreviewPacket packet) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        CraftPreviewPacket.encode(packet, buffer);
        return buffer;
    }

    private static CraftPreviewPacket packet(List<BlockPos> blocks, List<BlockPos> blocked, String problem) {
        return new CraftPreviewPacket(new ResourceLocation("minecraft", "overworld"), blocks, blocked, A,
                Direction.WEST, CraftMode.ELEVATOR, true, problem);
    }

    @Test
    void packetLimits() {
        // The limits are 8192 entries in each list and a 128-character problem text. Those
        // round-trip equal, 129 characters fail on encode, and 8193 entries in either list fail on
        // decode.
        CraftPreviewPacket most = packet(Collections.nCopies(8192, A), Collections.nCopies(8192, B), "x".repeat(128));
        assertEquals(most, CraftPreviewPacket.decode(encode(most)));
        assertThrows(RuntimeException.class, () -> encode(packet(List.of(), List.of(), "x".repeat(129))));
        for (FriendlyByteBuf over : List.of(encode(packet(Collections.nCopies(8193, A), List.of(), "")),
                encode(packet(List.of(), Collections.nCopies(8193, A), "")))) {
            assertThrows(RuntimeException.class, () -> CraftPreviewPacket.decode(over));
        }
    }
}
