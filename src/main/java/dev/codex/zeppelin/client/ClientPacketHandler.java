/*
 * Buffers at most one carry packet and applies it later. handleCarry only stores the message,
 * replacing any unapplied one. applyPendingCarry takes it and applies it to the local player only
 * if the player and level exist, the player is not riding, and the id resolves to a CraftEntity.
 */
package dev.codex.zeppelin.client;

import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.network.CraftCarryPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

public final class ClientPacketHandler {
    private static CraftCarryPacket pendingCarry;

    public static void clear() {
        pendingCarry = null;
    }

    public static void handleCarry(CraftCarryPacket message) {
        pendingCarry = message;
    }

    public static void applyPendingCarry() {
        CraftCarryPacket message = pendingCarry;
        // Cleared before the checks, so a packet is applied at most once and is dropped if it
        // cannot be applied now.
        pendingCarry = null;
        if (message == null) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || minecraft.f_91073_ == null || player.m_20159_()) {
            return;
        }
        Entity entity = minecraft.f_91073_.m_6815_(message.craftEntityId());
        if (entity instanceof CraftEntity craft) {
            message.applyTo(player, craft);
        }
    }

    private ClientPacketHandler() {
    }
}
