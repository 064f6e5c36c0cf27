package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerManager;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.network.packets.OpenSelectionScreenPacket;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeSync;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSyncNPCQuest;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Handles player join events to send synchronization packets for player data.
 */
public class PlayerJoinEventHandler {

    /**
     * Sends a SyncPlayerDataPacket to the player when they log in.
     *
     * @param event The player login event.
     */
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // The login event also fires on the integrated server in single-player, so the
        // ServerPlayerEntity check keeps this to the server-side player.
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();

            // Register the player to PlayerManager
            PlayerManager.registerPlayer(player);

            // Debugging: Log player join event
            System.out.println("Player joined: " + player.func_200200_C_().getString());

            PlayerResources resources = PlayerResources.get(player);
            if (resources != null) {
                // Check if this is the player's first time
                if (resources.isFirstTime() && resources.getBanExpirationTime() == 0) {
                    // Send a packet to open the selection screen on the client
                    if (SlayCraftMod.NETWORK != null) {
                        // The first-time flag is cleared even when the packet cannot be sent, so a
                        // player who misses the screen because NETWORK is null will not get it
                        // again.
                        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new OpenSelectionScreenPacket());
                    } else {
                        System.err.println("[SlayCraftMod] NETWORK is not initialized. Cannot send OpenSelectionScreenPacket.");
                    }

                    // Mark as not the first time after opening the screen
                    resources.setFirstTime(false);
                }

                // Validate resources before sending
                if (resources.getLevel() < 0 || resources.getXP() < 0) {
                    // Negative level or XP stops the whole handler, so the data sync, the
                    // skill-tree sync, reapplying admin mode and the NPC quest requests are all
                    // skipped.
                    return;
                }

                // Send the player's data if resources are valid
                if (SlayCraftMod.NETWORK != null) {
                    // The data packets are sent before the skill-tree packet, and the data
                    // already reflects the cleared first-time flag.
                    syncAll(player, resources);
                } else {
                    System.err.println("[SlayCraftMod] NETWORK is not initialized. Cannot send SyncPlayerDataPacket.");
                }

                // Re-apply admin state on login
                if (resources.isAdminMode()) {
                    // Creative mode is reapplied on every login, but invisibility only when the
                    // admin-invisible flag is also set. Nothing here clears invisibility
                    // otherwise.
                    player.func_71033_a(GameType.CREATIVE);
                    if (resources.isAdminInvisible()) {
                        player.func_82142_c(true);
                    }
                }
                // Request quests for nearby NPCs when running on the client distribution
                if (FMLEnvironment.dist == Dist.CLIENT) {
                    // Checks the 50-block inflated bounding box around the player. This branch
                    // runs only when the running distribution is the client, in effect the
                    // integrated server in single-player, and it sends the joining player each
                    // found NPC's quest, as the server answers a request for it.
                    for (EntityQuestGiver npc : 
                            player.func_71121_q().func_217357_a(EntityQuestGiver.class, player.func_174813_aQ().func_186662_g(50.0))) {
                        if (SlayCraftMod.NETWORK != null) {
                            if (npc.questid != null) SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new PacketSyncNPCQuest(npc.questid, npc.func_145782_y()));
                        } else {
                            System.err.println("[SlayCraftMod] NETWORK is not initialized. Cannot send PacketSyncNPCQuest.");
                        }
                    }
                }
            }
        }
    }

    /**
     * The player's data as syncToClient sends it (with the smith XP and the blood), then its skill tree.
     */
    private static void syncAll(ServerPlayerEntity player, PlayerResources resources) {
        resources.syncToClient(player);
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new PacketSkillTreeSync(resources.getUnlockedSkillNodes(), resources.getSkillPoints()));
    }

    /**
     * After a respawn the client's new player starts from default data: send it again, as at login.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        PlayerResources resources = PlayerResources.get(event.getPlayer());
        if (event.getPlayer() instanceof ServerPlayerEntity && resources != null) syncAll((ServerPlayerEntity) event.getPlayer(), resources);
    }

    /**
     * Registers the event handler to the Forge event bus.
     */
    public static void register() {
        // Needed because this class has no EventBusSubscriber annotation; without this call
        // onPlayerJoin never fires.
        MinecraftForge.EVENT_BUS.register(PlayerJoinEventHandler.class);
    }
}
