// Stand-in host state (not part of Minecraft or Forge): the one JVM that is the integrated server
// plus one client, as single-player is. Shared by the stand-in classes and the launcher.
package host;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;

public final class Host {
    /** True with --dedicated: no client; messages sent to a client are printed, not handled. */
    public static boolean dedicated;
    /** The running server. */
    public static MinecraftServer server;
    /** The server player whose client is this JVM's client (the first player); null when dedicated. */
    public static ServerPlayerEntity clientPlayer;
    /** Where the launcher prints what a player sees. */
    public static PrintStream out = System.out;

    private static final Deque<Runnable> serverWork = new ArrayDeque<>();
    private static final Deque<Runnable> clientWork = new ArrayDeque<>();

    private Host() {}

    public static void runOnServer(Runnable work) { serverWork.add(work); }

    public static void runOnClient(Runnable work) { clientWork.add(work); }

    /** Runs the enqueued work of both sides until none is left, as the game's threads would. */
    public static void drain() {
        while (!serverWork.isEmpty() || !clientWork.isEmpty()) {
            // Unlike the game's two threads, pending server work always runs before any client
            // work.
            Runnable r = serverWork.isEmpty() ? clientWork.poll() : serverWork.poll();
            r.run();
        }
    }

    public static void print(String line) { out.println(line); }
}
