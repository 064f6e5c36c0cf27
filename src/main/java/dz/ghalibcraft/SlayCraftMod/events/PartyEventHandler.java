/*
 * Tells a player's party on the server when that player logs in or out, looking the party up
 * through the shared PartyManager singleton. On login it sends the party data to the joining
 * player, broadcasts an online notice, then resends the data to each member currently online so
 * they see the player as present. On logout it only broadcasts a notice.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketPartySyncData;
import dz.ghalibcraft.SlayCraftMod.party.Party;
import dz.ghalibcraft.SlayCraftMod.party.PartyManager;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Handles Party-related events like login/logout.
 */
@Mod.EventBusSubscriber
public class PartyEventHandler {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UUID playerId = player.func_110124_au();

        // Notify party members that this player is back online
        Party party = PartyManager.INSTANCE.getPlayerParty(playerId);
        // A player with no party triggers nothing, on login or on logout.
        if (party != null) {
            // Sync party data to the joining player
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new PacketPartySyncData(party));
            
            // Notify others
            PartyManager.INSTANCE.broadcastToParty(party.getPartyId(), player.func_200200_C_().getString() + " is now online!", TextFormatting.GREEN);
            
            // Sync for other members so they see this player as "Online"
            for (UUID member : party.getMembers()) {
                // Members missing from the server's player list are offline and come back null, so
                // they are skipped. If the member list includes the joining player, that player
                // receives a second copy of the packet.
                ServerPlayerEntity onlineMember = player.func_184102_h().func_184103_al().func_177451_a(member);
                if (onlineMember != null) {
                    SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> onlineMember), new PacketPartySyncData(party));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UUID playerId = player.func_110124_au();

        // Notify party members that this player went offline
        Party party = PartyManager.INSTANCE.getPlayerParty(playerId);
        if (party != null) {
            // No sync packet follows the logout notice, so the remaining members' party data is
            // not refreshed here.
            PartyManager.INSTANCE.broadcastToParty(party.getPartyId(), player.func_200200_C_().getString() + " went offline.", TextFormatting.YELLOW);
        }
    }
}
