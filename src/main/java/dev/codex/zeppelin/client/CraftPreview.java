/*
 * Holds a single client-side preview of a craft launch or dock sent by the server, gives its HUD
 * status text and outlines its blocks in the world. show replaces all the static state at once and
 * gives it a 200-tick lifetime tied to the current level instance. status and render both check
 * that level identity and the expiry, and render clears the state once it is stale.
 */
package dev.codex.zeppelin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.codex.zeppelin.network.CraftPreviewPacket;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zeppelin", value = Dist.CLIENT)
public final class CraftPreview {
	private static List<BlockPos> blocks = List.of();
	private static ClientLevel previewLevel;
	/**
	 * Game time at which the preview lapses. It is only meaningful while details is set.
	 */
	private static long expiresAt;
	private static CraftPreviewPacket details;
	private static Set<BlockPos> blocked = Set.of();

	public static void show(CraftPreviewPacket message) {
		ClientLevel level = Minecraft.getInstance().level;
		// A packet for another dimension discards the current preview rather than leaving an old
		// one visible.
		if (level == null || !level.dimension().location().equals(message.dimension())) {
			clear();
			return;
		}
		blocks = List.copyOf(message.blocks());
		details = message;
		blocked = Set.copyOf(message.blocked());
		previewLevel = level;
		// 200 ticks is ten seconds at 20 ticks per second.
		expiresAt = level.getGameTime() + 200;
	}

	public static void clear() {
		blocks = List.of();
		previewLevel = null;
		details = null;
		blocked = Set.of();
	}

	public static Component status() {
		ClientLevel level = Minecraft.getInstance().level;
		// Comparing level by identity hides a preview that belongs to an earlier level instance.
		if (details == null || blocks.isEmpty() || level != previewLevel || level == null || level.getGameTime() >= expiresAt) return Component.empty();
		// A non-empty problem key replaces the summary text entirely.
		if (!details.problem().isEmpty()) return Component.translatable(details.problem());
		return Component.translatable(details.docking() ? "hud.zeppelin.dock_preview" : "hud.zeppelin.launch_preview",
				details.mode().displayName(),
				blocks.size(),
				Component.translatable("direction.zeppelin." + details.forward().getName()))
				.append(Component.translatable("hud.zeppelin.preview_time", (expiresAt - level.getGameTime() + 19) / 20));
	}

	public static void cancelDockPreview() {
		if (details != null && details.docking()) clear();
	}

	@SubscribeEvent
	public static void render(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
		Minecraft minecraft = Minecraft.getInstance();
		// Stale state is cleared here each frame, even when status is never called.
		if (minecraft.level == null || minecraft.level != previewLevel || minecraft.level.getGameTime() >= expiresAt) {
			clear();
			return;
		}
		if (blocks.isEmpty()) return;
		PoseStack pose = event.getPoseStack();
		Vec3 camera = event.getCamera().getPosition();
		MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
		VertexConsumer lines = buffers.getBuffer(RenderType.lines());
		pose.pushPose();
		// Block positions are in world space, so shifting by the negative camera position places
		// them correctly in the view.
		pose.translate(-camera.x, -camera.y, -camera.z);
		for (BlockPos block : blocks) {
			boolean obstructed = blocked.contains(block);
			// Obstructed blocks are drawn red and the rest cyan-green. The small inflate keeps the
			// lines just outside the block faces.
			LevelRenderer.renderLineBox(pose, lines, new AABB(block).inflate(0.003), obstructed ? 1.0F : 0.2F, obstructed ? 0.2F : 1.0F, obstructed ? 0.15F : 0.7F, 0.85F);
		}
		if (details != null) {
			// The arrow starts 1.08 above the anchor's bottom centre and runs two blocks along
			// forward. For an up or down direction both steps are zero, so only the tip box shows.
			Vec3 center = Vec3.atBottomCenterOf(details.anchor()).add(0, 1.08, 0);
			Direction direction = details.forward();
			Vec3 tip = center.add(direction.getStepX() * 2, 0, direction.getStepZ() * 2);
			LevelRenderer.renderLineBox(pose, lines, new AABB(center, tip).inflate(0.025), 1.0F, 0.85F, 0.2F, 1.0F);
			LevelRenderer.renderLineBox(pose, lines, new AABB(tip.add(-0.14, -0.06, -0.14), tip.add(0.14, 0.06, 0.14)), 1.0F, 0.85F, 0.2F, 1.0F);
		}
		pose.popPose();
		// Flushes the line buffer now so the outlines are drawn in this stage.
		buffers.endBatch(RenderType.lines());
	}

	private CraftPreview() { }
}
