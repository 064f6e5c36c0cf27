/*
 * Carries one int of smith XP from one side to the other and, on the client only, passes it to
 * ClientPacketHandler.handleSmithXPSync. The value is written and read as a single int, so encode
 * and decode have nothing else to keep in step.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketSmithXPSync {

    private final int smithXP;

    public PacketSmithXPSync(int smithXP) {
        this.smithXP = smithXP;
    }

    public int getSmithXP() {
        return smithXP;
    }

    public static void encode(PacketSmithXPSync pkt, PacketBuffer buf) {
        buf.writeInt(pkt.smithXP);
    }

    public static PacketSmithXPSync decode(PacketBuffer buf) {
        return new PacketSmithXPSync(buf.readInt());
    }

    public static void handle(PacketSmithXPSync pkt, Supplier<NetworkEvent.Context> ctxSup) {
    // The lambda runs later on the main game thread, and DistExecutor runs the inner supplier only
    // on a client dist, so a dedicated server never touches client code.
    ctxSup.get().enqueueWork(() -> {
        // Client-side only
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
            net.minecraftforge.api.distmarker.Dist.CLIENT,
            () -> () -> ClientPacketHandler.handleSmithXPSync(pkt)
        );
    });
    // This runs outside the queued task, so the packet is marked handled right away, before the
    // work has run.
    ctxSup.get().setPacketHandled(true);
}

}
