/*
 * Client-to-server flag telling whether the sender is focusing; handle writes it into the sender's
 * persistent data under the key "SlayCraftFocusing". It makes no class or resource check, and a
 * missing sender is ignored.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * PacketFocusBreathing — Client → Server
 * Envoyé quand le joueur commence ou arrête de focaliser le Souffle.
 */
public class PacketFocusBreathing {

    private final boolean focusing;

    public PacketFocusBreathing(boolean focusing) {
        this.focusing = focusing;
    }

    public static void encode(PacketFocusBreathing msg, PacketBuffer buf) {
        buf.writeBoolean(msg.focusing);
    }

    public static PacketFocusBreathing decode(PacketBuffer buf) {
        return new PacketFocusBreathing(buf.readBoolean());
    }

    public static void handle(PacketFocusBreathing msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player != null) {
                // The latest packet wins: each true or false overwrites the stored value, and
                // nothing is synced back.
                player.getPersistentData().func_74757_a("SlayCraftFocusing", msg.focusing);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
