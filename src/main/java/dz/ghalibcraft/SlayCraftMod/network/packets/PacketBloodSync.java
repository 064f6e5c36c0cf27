/*
 * Carries one int blood level from server to client, where handle stores it through
 * DemonBloodHUD.setClientBloodLevel. PacketAdminAction sends it after set_blood and add_blood.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.client.gui.DemonBloodHUD;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * PacketBloodSync — Server → Client pour synchroniser le niveau de sang démoniaque.
 */
public class PacketBloodSync {

    private final int bloodLevel;

    public PacketBloodSync(int bloodLevel) {
        this.bloodLevel = bloodLevel;
    }

    public static void encode(PacketBloodSync pkt, PacketBuffer buf) {
        buf.writeInt(pkt.bloodLevel);
    }

    public static PacketBloodSync decode(PacketBuffer buf) {
        return new PacketBloodSync(buf.readInt());
    }

    public static void handle(PacketBloodSync pkt, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the HUD update only on the client dist; the nested lambda is the
        // Supplier of a Runnable that unsafeRunWhenOn takes.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                DemonBloodHUD.setClientBloodLevel(pkt.bloodLevel)
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
