/*
 * Answers an empty leaderboard request with one entry per online player that has PlayerResources.
 * The entries are ranked and sent back as a PacketLeaderboardData to the requester only.
 * Collecting, sorting and sending all run inside enqueueWork.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class PacketRequestLeaderboard {

    public static void encode(PacketRequestLeaderboard pkt, PacketBuffer buf) {
        // no data
    }

    public static PacketRequestLeaderboard decode(PacketBuffer buf) {
        return new PacketRequestLeaderboard();
    }

    public static void handle(PacketRequestLeaderboard pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayerEntity sender = ctx.getSender();
            // Without a sender or its func_184102_h there is no player list to read and no one to
            // reply to.
            if (sender == null || sender.func_184102_h() == null) return;

            // After filling, the list is sorted with reversed() applied to the whole level-then-XP
            // comparator, so both keys descend. For example, (level, xp) entries (5,10), (5,30),
            // (7,0) come out as (7,0), (5,30), (5,10).
            List<PacketLeaderboardData.Entry> list = new ArrayList<>();
            // iterate over online players
            for (ServerPlayerEntity p : sender.func_184102_h().func_184103_al().func_181057_v()) {
                PlayerResources res = PlayerResources.get(p);
                // Players whose resources are null are skipped, so the list can be shorter than
                // the online count.
                if (res == null) continue;
                list.add(new PacketLeaderboardData.Entry(
                        p.func_200200_C_().getString(),
                        res.getPlayerClass(),
                        res.getLevel(),
                        res.getXP(),
                        res.getSmithRank()
                ));
            }

            // sort: level desc, xp desc
            list.sort(Comparator.comparingInt(PacketLeaderboardData.Entry::getLevel)
                    .thenComparingInt(PacketLeaderboardData.Entry::getXp).reversed());

            // reply only to this player
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> sender), new PacketLeaderboardData(list));
        });
        ctx.setPacketHandled(true);
    }
}
