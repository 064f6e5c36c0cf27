// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.world;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/** The client's copy of a world (isRemote true). */
public class ClientWorld extends World {
    public ClientWorld(RegistryKey<World> dimension) {
        super(dimension, true);
    }

    /** sendQuittingDisconnectingPacket: the client tells the server it leaves. */
    public void func_72882_A() {
        Minecraft.func_71410_x().host$disconnected = true;
    }
}
