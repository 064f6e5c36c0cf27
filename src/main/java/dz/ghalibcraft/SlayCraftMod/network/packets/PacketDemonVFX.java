/*
 * Server-to-client packet with a DemonType and an ability index, which handle passes to
 * DemonVFXManager.onAbilityActivated on the client dist only. The type travels as its enum
 * constant name, followed by the int.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.client.vfx.DemonVFXManager;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server → client packet to trigger a demon ability VFX.
 */
public class PacketDemonVFX {

    private final DemonType demonType;
    private final int        abilityIndex;

    public PacketDemonVFX(DemonType demonType, int abilityIndex) {
        this.demonType   = demonType;
        this.abilityIndex = abilityIndex;
    }

    public static void encode(PacketDemonVFX p, PacketBuffer buf) {
        // demonType must be non-null here, because name() is called on it.
        buf.func_180714_a(p.demonType.name());
        buf.writeInt(p.abilityIndex);
    }

    public static PacketDemonVFX decode(PacketBuffer buf) {
        DemonType type;
        try {
            // A name that matches no constant becomes DemonType.NONE instead of failing decode;
            // the int is read after it, in encode's order.
            type = DemonType.valueOf(buf.func_150789_c(32));
        } catch (IllegalArgumentException e) {
            type = DemonType.NONE;
        }
        return new PacketDemonVFX(type, buf.readInt());
    }

    public static void handle(PacketDemonVFX pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                DemonVFXManager.onAbilityActivated(pkt.demonType, pkt.abilityIndex)));
        ctx.get().setPacketHandled(true);
    }
}
