// Stand-in for Forge 47 (host stub): the context a packet handler runs in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    private NetworkEvent() {}

    public static class Context {
        private boolean handled;

        /** Runs the work on the main thread, which in the host is this one. */
        public CompletableFuture<Void> enqueueWork(Runnable r) { r.run(); return CompletableFuture.completedFuture(null); }
        public void setPacketHandled(boolean h) { handled = h; }
        public boolean handled() { return handled; }
    }
}
