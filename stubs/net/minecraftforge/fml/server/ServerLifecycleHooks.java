// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.server;

import host.Host;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    /** The running server (null before the host starts one). */
    public static MinecraftServer getCurrentServer() {
        return Host.server;
    }
}
