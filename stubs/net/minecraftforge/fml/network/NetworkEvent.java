// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;

import host.Host;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler gets: direction, sender, and the receiving side's work queue. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayerEntity sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayerEntity sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The sending player for messages to the server; null on the client. */
        public ServerPlayerEntity getSender() {
            return sender;
        }

        /** Runs the work on the receiving side after the current action (the game's main thread). */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            Runnable work = () -> {
                runnable.run();
                done.complete(null);
            };
            if (direction.getReceptionSide().isClient()) {
                Host.runOnClient(work);
            } else {
                Host.runOnServer(work);
            }
            return done;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
