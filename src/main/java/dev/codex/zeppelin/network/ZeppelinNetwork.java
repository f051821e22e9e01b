/*
 * Creates the mod's single network channel and registers the three packet types on it, each with
 * its encoder, decoder and main-thread handler. Message ids come from the nextId counter in call
 * order, so both sides must register in the same order. After one call to register, preview has id
 * 0, control 1 and carry 2.
 */
package dev.codex.zeppelin.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ZeppelinNetwork {
    /**
     * Client and server accept only an exact match of this string, so a side with a different
     * value is refused.
     */
    private static final String PROTOCOL = "6";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("zeppelin", "main"), () -> PROTOCOL,
            version -> PROTOCOL.equals(version), version -> PROTOCOL.equals(version));
    /**
     * register never resets this counter, so a second call would continue from 3 instead of
     * reusing the ids.
     */
    private static int nextId = 0;

    public static void register() {
        CHANNEL.messageBuilder(CraftPreviewPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CraftPreviewPacket::encode)
                .decoder(CraftPreviewPacket::decode)
                .consumerMainThread(CraftPreviewPacket::handle).add();
        CHANNEL.messageBuilder(CraftControlPacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(CraftControlPacket::encode)
                .decoder(CraftControlPacket::decode)
                .consumerMainThread(CraftControlPacket::handle).add();
        CHANNEL.messageBuilder(CraftCarryPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CraftCarryPacket::encode)
                .decoder(CraftCarryPacket::decode)
                .consumerMainThread(CraftCarryPacket::handle).add();
    }

    private ZeppelinNetwork() {
    }
}
