/*
 * Packet with no payload: on arrival the client opens the blacksmith station screen through
 * ClientPacketHandler.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server to client: opens the blacksmith station screen.
 */
public class PacketOpenBlacksmithStation {

    public static void encode(PacketOpenBlacksmithStation msg, PacketBuffer buffer) {
        // No data to encode
    }

    public static PacketOpenBlacksmithStation decode(PacketBuffer buffer) {
        return new PacketOpenBlacksmithStation();
    }

    public static void handle(PacketOpenBlacksmithStation msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread, and DistExecutor runs the screen call only on a
        // physical client, so a server never touches client classes.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenBlacksmithStation())
        );
        ctx.get().setPacketHandled(true);
    }
}
