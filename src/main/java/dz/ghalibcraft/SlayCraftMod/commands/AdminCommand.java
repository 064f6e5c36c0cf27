/*
 * Registers the /admin command, which gathers a snapshot of the profile of every player in the
 * server's player list and sends it in one packet to the player who ran the command. The command
 * node is gated by a permission-level-2 check. The executor builds one PlayerInfo per listed
 * player from that player's PlayerResources, then hands the whole list to the mod's network
 * channel.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenAdminGUI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * /admin — opens the Admin Control Panel GUI.
 * Requires OP level 2.
 * Sends a PacketOpenAdminGUI with full player data snapshot to client.
 */
public class AdminCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("admin")
                .requires(cs -> cs.func_197034_c(2))
                .executes(ctx -> {
                    ServerPlayerEntity admin = ctx.getSource().func_197035_h();
                    MinecraftServer server = admin.func_184102_h();
                    // Returning 0 here reports the command as unsuccessful, and no packet is sent.
                    if (server == null) return 0;

                    List<PacketOpenAdminGUI.PlayerInfo> infos = new ArrayList<>();
                    for (ServerPlayerEntity p : server.func_184103_al().func_181057_v()) {
                        PacketOpenAdminGUI.PlayerInfo pi = new PacketOpenAdminGUI.PlayerInfo();
                        pi.name = p.func_200200_C_().getString();
                        pi.uuid = p.func_110124_au().toString();
                        // When PlayerResources is missing, only name, uuid, playerClass and
                        // breathType are filled in. The two string fields are set to "NONE" so
                        // they are never null, and the numeric and banned fields keep whatever a
                        // new PlayerInfo starts with.
                        PlayerResources res = PlayerResources.get(p);
                        if (res != null) {
                            pi.level       = res.getLevel();
                            pi.xp          = res.getXP();
                            pi.skillPoints = res.getSkillPoints();
                            pi.deathCount  = res.getDeathCount();
                            // Null enum values are sent as the string "NONE". Otherwise the
                            // constant's name() is sent, so a DEMON demon type arrives as "DEMON".
                            pi.playerClass = res.getPlayerClass() != null ? res.getPlayerClass().name() : "NONE";
                            pi.breathType  = res.getBreathType()  != null ? res.getBreathType().name()  : "NONE";
                            pi.isBanned    = res.isRPBanned();
                            pi.bloodLevel  = res.getBloodLevel();
                            pi.demonType   = res.getDemonType() != null ? res.getDemonType().name() : "NONE";
                            pi.smithXP     = res.getSmithXP();
                        } else {
                            pi.playerClass = "NONE";
                            pi.breathType  = "NONE";
                        }
                        infos.add(pi);
                    }

                    // The distributor targets only the invoking player, so no other client
                    // receives the snapshot.
                    SlayCraftMod.NETWORK.send(
                        PacketDistributor.PLAYER.with(() -> admin),
                        new PacketOpenAdminGUI(infos)
                    );
                    return 1;
                })
        );
    }
}
