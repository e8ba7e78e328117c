// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): network events; Context is what a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /**
         * Both arguments are dropped in this stub, unlike Forge's Context, which keeps them for
         * getDirection() and getSender().
         */
        public Context(NetworkDirection direction, ServerPlayer sender) {
        }

        /** The stand-in has no network thread: the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
