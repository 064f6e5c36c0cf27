package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod")
public class PlayerRevealEventHandler {
    /**
     * 20 ticks is one second at the normal tick rate, and progress plus a client sync happen at
     * most that often per player.
     */
    private static final int UPDATE_INTERVAL = 20; // Update every second

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Server-side only, so the client's copy of the progress changes only through
        // syncToClient.
        if (!(event.player instanceof ServerPlayerEntity)) return;

        PlayerEntity player = event.player;
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) return;

        // Only update every second (20 ticks) per player to reduce network load
        if (player.field_70173_aa % UPDATE_INTERVAL != 0) return;

        // Update reveal progress if currently revealing
        if (resources.isRevealing()) {
            resources.updateRevealProgress();
            
            // Sync to client if this is a server player
            if (player instanceof ServerPlayerEntity) {
                resources.syncToClient((ServerPlayerEntity) player);
            }
        }
    }
}
