// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.world;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/** The client's copy of a world (isRemote true). */
public class ClientWorld extends World {
    public ClientWorld(RegistryKey<World> dimension) {
        super(dimension, true);
    }

    /** The client's copy of a server entity (same id, type, place and name), made when first needed, as tracking does; null for a player. */
    public Entity host$copyOf(Entity entity) {
        Entity copy = func_73045_a(entity.func_145782_y());
        if (copy != null) return copy;
        copy = entity.func_200600_R().func_200721_a(this);
        if (copy == null) return null;  // players: the client has no copy of the others here
        copy.func_145769_d(entity.func_145782_y());
        copy.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        copy.func_200203_b(entity.func_200201_e());
        func_217376_c(copy);
        return copy;
    }

    /** sendQuittingDisconnectingPacket: the client tells the server it leaves. */
    public void func_72882_A() {
        Minecraft.func_71410_x().host$disconnected = true;
    }
}
