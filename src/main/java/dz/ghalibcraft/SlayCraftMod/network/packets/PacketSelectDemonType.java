/*
 * Sends a chosen DemonType by its enum name. The server applies it to the sender's PlayerResources
 * only if their class is DEMON and the choice isn't NONE. On success the resources are synced to
 * that client and a chat line shows the type's display name.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketSelectDemonType {

    private final DemonType demonType;

    public PacketSelectDemonType(DemonType demonType) {
        this.demonType = demonType;
    }

    public static void encode(PacketSelectDemonType p, PacketBuffer buf) {
        buf.func_180714_a(p.demonType.name());
    }

    public static PacketSelectDemonType decode(PacketBuffer buf) {
        DemonType type;
        // A name that matches no constant decodes to NONE instead of throwing. Because handle
        // refuses NONE, a bad name changes nothing.
        try {
            type = DemonType.valueOf(buf.func_218666_n());
        } catch (IllegalArgumentException e) {
            type = DemonType.NONE;
        }
        return new PacketSelectDemonType(type);
    }

    public static void handle(PacketSelectDemonType packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;

            PlayerResources res = PlayerResources.get(player);
            // With no resources there is nothing to update, so the request is dropped.
            if (res == null) return;

            // Vérifier que le joueur est un Démon
            if (res.getPlayerClass() != PlayerClass.DEMON) {
                return; // Refuser si n'est pas un Démon
            }

            // Vérifier que le type de démon est valide
            if (packet.demonType == DemonType.NONE) {
                return; // Refuser NONE comme choix
            }

            // Appliquer le choix
            res.setDemonType(packet.demonType);
            // The sync comes after setDemonType so the client receives the new value.
            res.syncToClient(player);

            // Notification au joueur
            player.func_146105_b(
                    new StringTextComponent("§4§l⚔ Art Sanguinaire choisi : §r§c" + packet.demonType.getDisplayName()),
                    false
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
