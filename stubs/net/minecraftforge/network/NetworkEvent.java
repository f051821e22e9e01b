// Stand-in for Forge (stubs/): what a packet handler is handed; not Forge's code.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static final class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a packet to the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Everything runs on one thread here, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Nothing waits on it here. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
