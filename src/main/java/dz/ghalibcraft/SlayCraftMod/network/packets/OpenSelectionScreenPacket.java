/*
 * Packet with no payload: on arrival the client opens the role picker through ClientPacketHandler.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server to client: opens the role picker (SelectionScreen).
 */
public class OpenSelectionScreenPacket {

    public static void encode(OpenSelectionScreenPacket msg, PacketBuffer buffer) {
        // No data to encode
    }

    public static OpenSelectionScreenPacket decode(PacketBuffer buffer) {
        return new OpenSelectionScreenPacket();
    }

    public static void handle(OpenSelectionScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread, and DistExecutor runs the screen call only on a
        // physical client, so a dedicated server never reaches client-only code.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenSelectionScreen())
        );
        ctx.get().setPacketHandled(true);
    }
}
