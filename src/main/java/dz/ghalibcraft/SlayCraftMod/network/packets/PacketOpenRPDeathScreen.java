/*
 * Tells the client to open the death screen, carrying the player's death count and a ban
 * expiration time. encode writes the int and then the long; decode reads them in that same order.
 * handle queues the client handler on the main thread for the client distribution only.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketOpenRPDeathScreen {

    private final int deathCount;
    /**
     * Stored and sent as a long; this class only passes the value along and does not interpret it.
     */
    private final long banExpirationTime;

    public PacketOpenRPDeathScreen(int deathCount, long banExpirationTime) {
        this.deathCount = deathCount;
        this.banExpirationTime = banExpirationTime;
    }

    // ✅ Getters
    public int getDeathCount() {
        return deathCount;
    }

    public long getBanExpirationTime() {
        return banExpirationTime;
    }

    // ✅ Encode
    public static void encode(PacketOpenRPDeathScreen msg, PacketBuffer buffer) {
        // The write order, int then long, must match the read order in decode.
        buffer.writeInt(msg.deathCount);
        buffer.writeLong(msg.banExpirationTime);
    }

    // ✅ Decode
    public static PacketOpenRPDeathScreen decode(PacketBuffer buffer) {
        int deathCount = buffer.readInt();
        long banExpiration = buffer.readLong();
        return new PacketOpenRPDeathScreen(deathCount, banExpiration);
    }

    // ✅ Handle
    public static void handle(PacketOpenRPDeathScreen msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenRPDeathScreen(msg))
        );
        // The packet is marked handled right away, before the queued work runs.
        context.setPacketHandled(true);
    }
}
