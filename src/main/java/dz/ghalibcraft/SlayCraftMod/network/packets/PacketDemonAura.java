/*
 * An empty client-to-server signal: encode writes nothing and decode builds a new instance. On
 * receipt the server checks that the sender is a DEMON whose rank from DemonRank.fromLevel is at
 * least MIN_BLOOD_RANK. It then sends a PacketForceShake to each other online SLAYER within range.
 * Range and shake strength depend only on whether that rank is an upper moon.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.ranks.DemonRank;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * PacketDemonAura — Client → Server.
 * Déclenche l'aura démoniaque : secoue l'écran des Slayers dans un rayon de
 * 50 blocs (Lune Supérieure) ou 30 blocs (autres rangs éligibles).
 */
public class PacketDemonAura {

    public static void encode(PacketDemonAura pkt, PacketBuffer buf) {}

    public static PacketDemonAura decode(PacketBuffer buf) {
        return new PacketDemonAura();
    }

    public static void handle(PacketDemonAura pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity sender = ctx.get().getSender();
            if (sender == null) return;

            PlayerResources res = PlayerResources.get(sender);
            if (res == null || res.getPlayerClass() != PlayerClass.DEMON) return;

            DemonRank rank = DemonRank.fromLevel(res.getLevel());
            // Ranks compare by enum ordinal, so who qualifies depends on the declaration order of
            // the DemonRank constants.
            if (rank.ordinal() < DemonRank.MIN_BLOOD_RANK.ordinal()) return;

            boolean isUpperMoon = rank.isLuneSuperieure();
            double radius = isUpperMoon ? 50.0 : 30.0;
            // Upper moon: radius 50 and intensity 0.65; any other qualifying rank: 30 and 0.45.
            // The same boolean goes in the packet as upperMoon.
            float intensity = isUpperMoon ? 0.65f : 0.45f;

            sender.func_184102_h().func_184103_al().func_181057_v().forEach(target -> {
                // The sender is skipped by identity, so a demon never shakes itself.
                if (target == sender) return;
                PlayerResources tRes = PlayerResources.get(target);
                if (tRes == null || tRes.getPlayerClass() != PlayerClass.SLAYER) return;
                // The result of func_70032_d is compared with radius: 40 passes for an upper moon
                // (not above 50) but not for other ranks (above 30), and a value equal to the
                // radius still passes.
                if (target.func_70032_d(sender) > radius) return;

                SlayCraftMod.NETWORK.send(
                    PacketDistributor.PLAYER.with(() -> target),
                    new PacketForceShake(intensity, isUpperMoon));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
