/*
 * Packet with no payload: on arrival the client opens the reveal screen through
 * ClientPacketHandler.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server to client: opens the reveal screen (PlayerRevealGUI).
 */
public class PacketOpenRevealGUI {

    public static void encode(PacketOpenRevealGUI msg, PacketBuffer buffer) {
        // No data to encode
    }

    public static PacketOpenRevealGUI decode(PacketBuffer buffer) {
        return new PacketOpenRevealGUI();
    }

    public static void handle(PacketOpenRevealGUI msg, Supplier<NetworkEvent.Context> ctx) {
        // Queued onto the main thread; DistExecutor limits the screen call to a physical client,
        // so a server never touches client classes.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenRevealGUI())
        );
        ctx.get().setPacketHandled(true);
    }
}
