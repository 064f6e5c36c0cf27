/*
 * Tells the client to open the race menu for a given PlayerClass, which is sent as the enum
 * constant's name. decode maps the name back with valueOf and falls back to SLAYER when the name
 * is not a known constant. handle passes the role to the client handler on the main thread.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketOpenRaceMenu {

    private final PlayerClass role;

    public PacketOpenRaceMenu(PlayerClass role) {
        this.role = role;
    }

    // ✅ ترميز الحزمة
    public static void encode(PacketOpenRaceMenu msg, PacketBuffer buf) {
        // role must not be null here, since name() is called on it.
        buf.func_180714_a(msg.role.name());
    }

    // ✅ فك ترميز الحزمة
    public static PacketOpenRaceMenu decode(PacketBuffer buf) {
        try {
            return new PacketOpenRaceMenu(PlayerClass.valueOf(buf.func_150789_c(50)));
        } catch (IllegalArgumentException e) {
            // An unknown name makes valueOf throw IllegalArgumentException, so the menu still
            // opens, as SLAYER.
            return new PacketOpenRaceMenu(PlayerClass.SLAYER); // Fallback افتراضي
        }
    }

    // ✅ معالجة الحزمة عند الكلاينت
    public static void handle(PacketOpenRaceMenu msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientPacketHandler.handleOpenRaceMenu(msg.role)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
