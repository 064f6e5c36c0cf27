package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenRPDeathScreen;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Server side of the RP death, registered as a class on a dedicated server only. A death cancelled
 * by another handler (a demon's resurrection) never reaches it, so it is not counted.
 */
public class ServerEventHandler {
    /**
     * The third counted death is final. Deaths 1 and 2 send an expiry of 0.
     */
    private static final int MAX_DEATHS = 3;

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Other living entities are ignored.
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntityLiving();
        PlayerResources resources = PlayerResources.get(player);
        // A player without the data is not counted and sees no screen.
        if (resources == null) return;

        resources.incrementDeathCount();
        // 0 tells RPDeathScreen that lives remain; a positive expiry makes it the final death.
        long banExpiry = 0L;
        // This is >= rather than ==, so every death after the third bans again and restarts the
        // reveal.
        if (resources.getDeathCount() >= MAX_DEATHS) {
            // Mort définitive : ban RP de 2 heures, pendant lesquelles la révélation se déroule
            banExpiry = System.currentTimeMillis() + (2 * 60 * 60 * 1000L);
            resources.setBanExpirationTime(banExpiry);
            resources.setRevealProgress(0.0f);
            resources.setRevealStartTime(System.currentTimeMillis());
        }
        // Synced before the screen opens, so the client's copy already holds the new count.
        resources.syncToClient(player);
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                new PacketOpenRPDeathScreen(resources.getDeathCount(), banExpiry));
    }
}
