/*
 * Server-to-client packet with a shake intensity and an upper-moon flag, which handle passes to
 * StressHandler.applyAuraShock on the client. PacketDemonAura sends it with 0.65 and true, or 0.45
 * and false.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.events.StressHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server → Client: triggers a camera shake on the receiving player.
 * intensity : shake intensity
 * upperMoon : whether the source demon is an Upper Moon
 */
public class PacketForceShake {

    private final float intensity;
    private final boolean upperMoon;

    public PacketForceShake(float intensity, boolean upperMoon) {
        this.intensity = intensity;
        this.upperMoon = upperMoon;
    }

    public static void encode(PacketForceShake pkt, PacketBuffer buf) {
        buf.writeFloat(pkt.intensity);
        buf.writeBoolean(pkt.upperMoon);
    }

    public static PacketForceShake decode(PacketBuffer buf) {
        // A float, then a boolean, in the order encode writes them.
        return new PacketForceShake(buf.readFloat(), buf.readBoolean());
    }

    public static void handle(PacketForceShake pkt, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor keeps the StressHandler call to the client dist; the work itself runs on
        // the queue from enqueueWork.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        StressHandler.applyAuraShock(pkt.intensity, pkt.upperMoon)));
        ctx.get().setPacketHandled(true);
    }
}
