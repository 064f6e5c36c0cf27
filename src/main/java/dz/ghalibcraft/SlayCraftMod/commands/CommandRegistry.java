/*
 * Adds every SlayCraft command tree to the dispatcher when Forge fires its command registration
 * event.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CommandRegistry {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Each class registers its own root literals on the one dispatcher the event supplies.
        AdminCommand.register(event.getDispatcher());
        SlayerAdminCommand.register(event.getDispatcher());
        CommandSpawnTrainer.register(event.getDispatcher());
        CommandSpawnQuestGiver.register(event.getDispatcher());
        CommandParty.register(event.getDispatcher());
        CommandBreathing.register(event.getDispatcher());
        CommandPlayerReveal.register(event.getDispatcher());
        CommandSkillPoints.register(event.getDispatcher());
        CommandUnban.register(event.getDispatcher());
        CommandBloodGive.register(event.getDispatcher());
    }
}
