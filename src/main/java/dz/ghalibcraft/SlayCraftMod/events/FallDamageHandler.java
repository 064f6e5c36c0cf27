package dz.ghalibcraft.SlayCraftMod.events;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels the next fall of a player after a breathing leap. The flag is static and shared, so it
 * is spent by whichever player lands first.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FallDamageHandler {
    private static boolean fallDamageDisable = false;

    /**
     * Set on a leap and kept until the next server-side player fall, however long that takes.
     */
    public static void setFallDamageDisable(boolean disable) {
        fallDamageDisable = disable;
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Only the server-side player counts: fall damage is dealt there, and a client-side fall
        // must not spend the flag first.
        if (fallDamageDisable && event.getEntityLiving() instanceof ServerPlayerEntity) {
            event.setCanceled(true);
            // Cleared only here, so one leap cancels exactly one fall. Cancelling the event is
            // what removes that fall's damage.
            fallDamageDisable = false;
        }
    }
}
