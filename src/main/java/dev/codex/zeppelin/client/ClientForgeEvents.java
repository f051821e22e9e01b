/*
 * Drives the client side of craft piloting. At the end of each client tick it reads the numpad
 * bindings into a control bitmask and sends it to the server, and after the hotbar overlay it
 * draws a flight status HUD. Both paths pick their target craft the same way: a held remote comes
 * first, then the craft the player rides, then the first craft in the level index that the player
 * may pilot. lastControls and ticksSinceSend are shared send-throttle state, reset on level unload
 * and whenever there is nothing to control.
 */
package dev.codex.zeppelin.client;

import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.craft.CraftMode;
import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.entity.CraftSpatialIndex;
import dev.codex.zeppelin.item.CraftRemoteItem;
import dev.codex.zeppelin.network.CraftControlPacket;
import dev.codex.zeppelin.network.ZeppelinNetwork;

import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zeppelin", value = Dist.CLIENT)
public final class ClientForgeEvents {
	/**
	 * Masks built by the tick are never negative, so -1 always differs from the next mask and
	 * forces an immediate send.
	 */
	private static int lastControls = -1;
	private static int ticksSinceSend;

	@SubscribeEvent
	public static void unload(LevelEvent.Unload event) {
		if (event.getLevel().isClientSide()) {
			CraftRenderer.clearCache();
			CraftPreview.clear();
			ClientPacketHandler.clear();
			lastControls = -1;
			ticksSinceSend = 0;
		}
	}

	@SubscribeEvent
	public static void clientTick(TickEvent.ClientTickEvent event) {
		// Only the END phase samples input, so keys are read once per tick.
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft minecraft = Minecraft.getInstance();
		// With no world, queued one-shot presses are dropped so they cannot fire on the first tick
		// back in a level.
		if (minecraft.player == null || minecraft.level == null) {
			discardActionClicks();
			ClientPacketHandler.clear();
			CraftPreview.clear();
			lastControls = -1;
			return;
		}
		// Runs before the screen check, so pending carry is applied even while a menu is open or
		// the window is unfocused.
		ClientPacketHandler.applyPendingCarry();
		// No packet goes out while a screen is open, and presses made in a menu are discarded
		// rather than replayed later.
		if (minecraft.screen != null || !minecraft.isWindowActive()) {
			discardActionClicks();
			lastControls = -1;
			return;
		}

		boolean holdingRemote = !CraftRemoteItem.heldRemote(minecraft.player).isEmpty();
		// While a remote is held, controlledCraft stays null and the packet carries id 0.
		CraftEntity controlledCraft = holdingRemote ? null : findPilotedCraft(minecraft);
		if (controlledCraft == null && !holdingRemote) {
			discardActionClicks();
			lastControls = -1;
			ticksSinceSend = 0;
			return;
		}
		// Bitmask: held movement keys in the low six bits, one-shot actions (stop, align, rejoin) above them
		int controls = 0;
		if (ClientModEvents.NUMPAD_FORWARD.isDown()) controls |= 0x1;
		if (ClientModEvents.NUMPAD_BACKWARD.isDown()) controls |= 0x2;
		if (ClientModEvents.NUMPAD_LEFT.isDown()) controls |= 0x4;
		if (ClientModEvents.NUMPAD_RIGHT.isDown()) controls |= 0x8;
		if (ClientModEvents.NUMPAD_ASCEND.isDown()) controls |= 0x10;
		if (ClientModEvents.NUMPAD_DESCEND.isDown()) controls |= 0x20;
		// consumeClick takes one queued press per tick, and any further presses wait for later
		// ticks.
		if (ClientModEvents.NUMPAD_STOP.consumeClick()) controls |= 0x40;
		if (ClientModEvents.NUMPAD_ALIGN.consumeClick()) controls |= 0x80;
		if (ClientModEvents.NUMPAD_REJOIN.consumeClick()) controls |= 0x100;
		ticksSinceSend++;
		// Any bit other than rejoin cancels a docking preview. For example, 0x100 alone keeps the
		// preview and 0x101 clears it.
		if ((controls & ~0x100) != 0) CraftPreview.cancelDockPreview();
		// Sends on any change, or every third tick while the mask is unchanged. A held forward key
		// (0x1) is resent every 3 ticks. A one-shot bit such as 0x40 is sent at once, and because
		// the next tick's mask lacks it, the cleared mask is also sent at once.
		if (controls != lastControls || ticksSinceSend >= 3) {
			ZeppelinNetwork.CHANNEL.sendToServer(new CraftControlPacket(controlledCraft == null ? 0 : controlledCraft.getId(), controls));
			lastControls = controls;
			ticksSinceSend = 0;
		}
	}

	/**
	 * Drains every queued press, not just one.
	 */
	public static void discardActionClicks() {
		while (ClientModEvents.NUMPAD_STOP.consumeClick()) { }
		while (ClientModEvents.NUMPAD_ALIGN.consumeClick()) { }
		while (ClientModEvents.NUMPAD_REJOIN.consumeClick()) { }
	}

	@SubscribeEvent
	public static void renderHud(RenderGuiOverlayEvent.Post event) {
		// Filtering to the hotbar overlay makes the HUD draw once per frame.
		if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
		Minecraft minecraft = Minecraft.getInstance();
		if (!ZeppelinConfig.SHOW_FLIGHT_HUD.get() || minecraft.player == null || minecraft.level == null || minecraft.options.hideGui) return;
		GuiGraphics graphics = event.getGuiGraphics();
		int x = 8;
		int y = 8;
		Component preview = CraftPreview.status();
		if (!preview.getString().isEmpty()) y = drawWrapped(graphics, minecraft, preview, x, y, 0xFFFFDA70);
		ItemStack remote = CraftRemoteItem.heldRemote(minecraft.player);
		CraftEntity craft;
		if (!remote.isEmpty()) {
			Optional<UUID> linked = CraftRemoteItem.linkedCraft(remote);
			// The linked UUID is resolved only against crafts in this level's spatial index,
			// skipping removed ones. This gives three hints: unlinked, linked but not found, and
			// found.
			craft = linked
					.flatMap(uuid -> CraftSpatialIndex.inLevel(minecraft.level).stream()
							.filter(entity -> entity.getUUID().equals(uuid) && !entity.isRemoved()).findFirst())
					.orElse(null);
			y = drawWrapped(graphics, minecraft, Component.translatable(linked.isEmpty() ? "hud.zeppelin.remote_unlinked"
					: craft == null ? "hud.zeppelin.remote_unseen" : "hud.zeppelin.remote"), x, y, 0xFFBFE8FF);
		} else {
			craft = findPilotedCraft(minecraft);
			if (craft != null) y = drawWrapped(graphics, minecraft, Component.translatable("hud.zeppelin.onboard"), x, y, 0xFFBFE8FF);
		}
		if (craft == null) return;
		y = drawWrapped(graphics, minecraft, Component.translatable("hud.zeppelin.craft", craft.getMode().displayName(), craft.getBlocks().size()), x, y, 0xFFFFFFFF);
		// Speeds are scaled by 20, the game's tick rate, and formatted with Locale.ROOT so the
		// decimal separator does not vary by locale.
		y = drawWrapped(graphics, minecraft,
				Component.translatable("hud.zeppelin.speed", String.format(Locale.ROOT, "%.1f", craft.getHorizontalSpeed() * 20), String.format(Locale.ROOT, "%.1f", craft.getVerticalSpeed() * 20)), x, y, 0xFFBFE8FF);
		// The heading is rounded and wrapped into 0..359, so -90.4 becomes 270 and 360.2 becomes
		// 0.
		y = drawWrapped(graphics, minecraft,
				Component.translatable("hud.zeppelin.heading", Math.floorMod(Math.round(craft.getHeading()), 360), String.format(Locale.ROOT, "%.1f", craft.getRotationRate())), x, y, 0xFFD9D9D9);
		y = drawWrapped(graphics, minecraft, movementHint(craft.getMode()), x, y, 0xFFD9D9D9);
		drawWrapped(graphics, minecraft, Component.translatable("hud.zeppelin.keys",
				ClientModEvents.NUMPAD_ALIGN.getTranslatedKeyMessage(),
				ClientModEvents.NUMPAD_REJOIN.getTranslatedKeyMessage(),
				ClientModEvents.NUMPAD_STOP.getTranslatedKeyMessage()), x, y, 0xFFD9D9D9);
	}

	/**
	 * A separator is added only when a segment already precedes it. A mode that allows no axis
	 * yields an empty component.
	 */
	public static Component movementHint(CraftMode mode) {
		MutableComponent hint = Component.empty();
		if (mode.allowsHorizontal()) hint.append(Component.translatable("hud.zeppelin.horizontal",
				ClientModEvents.NUMPAD_FORWARD.getTranslatedKeyMessage(),
				ClientModEvents.NUMPAD_BACKWARD.getTranslatedKeyMessage()));
		if (mode.allowsTurning()) {
			if (!hint.getString().isEmpty()) hint.append(" | ");
			hint.append(Component.translatable("hud.zeppelin.turning",
					ClientModEvents.NUMPAD_LEFT.getTranslatedKeyMessage(),
					ClientModEvents.NUMPAD_RIGHT.getTranslatedKeyMessage()));
		}
		if (mode.allowsVertical()) {
			if (!hint.getString().isEmpty()) hint.append(" | ");
			hint.append(Component.translatable("hud.zeppelin.vertical",
					ClientModEvents.NUMPAD_ASCEND.getTranslatedKeyMessage(),
					ClientModEvents.NUMPAD_DESCEND.getTranslatedKeyMessage()));
		}
		return hint;
	}

	private static int drawWrapped(GuiGraphics graphics, Minecraft minecraft, Component text, int x, int y, int color) {
		// The wrap width is the scaled screen width minus the left margin and 8 pixels of padding,
		// capped at 320 and at least 1. A width of 200 gives 184, and 1000 gives 320.
		int width = Math.max(1, Math.min(320, minecraft.getWindow().getGuiScaledWidth() - x - 8));
		for (FormattedCharSequence line : minecraft.font.split(text, width)) {
			// Each wrapped line gets a translucent backdrop 3 pixels wider on each side and
			// advances y by 11. The extra 1 on return spaces blocks apart, so three lines starting
			// at y 8 return 42.
			graphics.fill(x - 3, y - 1, x + minecraft.font.width(line) + 3, y + 10, 0x99000000);
			graphics.drawString(minecraft.font, line, x, y, color, true);
			y += 11;
		}
		return y + 1;
	}

	private static CraftEntity findPilotedCraft(Minecraft minecraft) {
		if (minecraft.player == null) return null;
		// Riding a craft wins. Otherwise the first pilotable craft in index order is used.
		if (minecraft.player.getVehicle() instanceof CraftEntity craft) return craft;
		if (minecraft.level == null) return null;
		return CraftSpatialIndex.inLevel(minecraft.level).stream()
				.filter(craft -> craft.canPlayerPilot(minecraft.player)).findFirst().orElse(null);
	}

	private ClientForgeEvents() { }
}
