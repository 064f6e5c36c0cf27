package dz.ghalibcraft.SlayCraftMod.quest;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Registered as an object on the Forge bus; feeds server-side kills and broken blocks to
 * QuestManager, which checks them against the player's active quest.
 */
public class QuestTrackerEventListener {

    /**
     * These are instance methods. Registering the class instead of an object would subscribe none
     * of them.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a server player count.
        if (event.getSource().func_76346_g() instanceof ServerPlayerEntity) {
            // Passes the dead entity itself. Its display name is what a KILL target is matched
            // against.
            QuestManager.INSTANCE.handleKillEvent((ServerPlayerEntity) event.getSource().func_76346_g(), event.getEntityLiving());
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Client-side breaks are skipped, so each break is counted once.
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            QuestManager.INSTANCE.handleBlockBreakEvent((ServerPlayerEntity) event.getPlayer(), event.getState().func_177230_c());
        }
    }
}
