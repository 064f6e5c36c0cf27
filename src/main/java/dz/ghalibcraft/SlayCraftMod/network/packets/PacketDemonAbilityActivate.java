/*
 * Client-to-server request that carries one ability index; handle checks the sender and then
 * forwards it to DemonAbilityHandler.activateAbility. The only gates are that the sender exists,
 * has PlayerResources, has class DEMON, and sent an index from 0 to 5; anything else is dropped
 * with no reply.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.events.DemonAbilityHandler;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * PacketDemonAbilityActivate — Client → Server
 * Demande l'activation d'une capacité démoniaque (index 0 à 5).
 */
public class PacketDemonAbilityActivate {

    private final int abilityIndex;

    public PacketDemonAbilityActivate(int abilityIndex) {
        this.abilityIndex = abilityIndex;
    }

    public static void encode(PacketDemonAbilityActivate p, PacketBuffer buf) {
        // A single int on the wire; decode reads it back unchanged, and range checking is left to
        // handle.
        buf.writeInt(p.abilityIndex);
    }

    public static PacketDemonAbilityActivate decode(PacketBuffer buf) {
        return new PacketDemonAbilityActivate(buf.readInt());
    }

    public static void handle(PacketDemonAbilityActivate packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;

            PlayerResources res = PlayerResources.get(player);
            if (res == null) return;

            // Sécurité : doit être un Démon
            if (res.getPlayerClass() != PlayerClass.DEMON) return;

            // Valider l'index
            if (packet.abilityIndex < 0 || packet.abilityIndex > 5) return;

            // Only indexes 0 through 5 inclusive reach this call; 6 or -1 return above, after the
            // class check.
            DemonAbilityHandler.activateAbility(player, res, packet.abilityIndex);
        });
        ctx.get().setPacketHandled(true);
    }
}
