/*
 * Registers a Forge event bus subscriber that handles no events.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SlayerSkillAnimationHandler {}
