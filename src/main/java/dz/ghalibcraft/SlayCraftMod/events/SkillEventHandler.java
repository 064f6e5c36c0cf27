package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.SyncPlayerDataPacket;
import dz.ghalibcraft.SlayCraftMod.utils.Skill;
import dz.ghalibcraft.SlayCraftMod.utils.SkillManager;

import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Registered on the Forge event bus with no modid, so the static handler below is picked up by
 * annotation scanning rather than manual registration.
 */
@Mod.EventBusSubscriber
public class SkillEventHandler {

	//this event is called when a player levels up a resource
	@SubscribeEvent
	public static void onPlayerResourceLevelUp(PlayerResourceLevelUpEvent event) {
		System.out.println("onPlayerResourceLevelUp called with event: " + event);
	    System.out.println("Player: " + event.getPlayer());
	    System.out.println("Resource: " + event.getNewLevel());
		PlayerEntity player = event.getPlayer();
		
		// The event may carry no player, or come from the client's copy after a sync; the skill is
		// granted on the server only.
		if (player == null || player.field_70170_p.field_72995_K) {
			return;
		}

		int newResourceLevel = event.getNewLevel();

		// Check if the level is above 5 to grant a new skill
		if (newResourceLevel > 5) {
			player.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(resources -> {
				List<Skill> playerSkills = resources.getSkills();

				// Grant Tanjiro's Smell skill
				Skill tanjiroSmell = SkillManager.getTanjiroSmell();
				// The contains check keeps repeated level-ups from adding the same skill twice or
				// re-sending the unlock message; it relies on Skill equality.
				if (!playerSkills.contains(tanjiroSmell)) {
					resources.addSkills(tanjiroSmell);
					player.func_145747_a(new StringTextComponent("You have unlocked Tanjiro's Smell!"), player.func_110124_au());
				}

				// Sync player data (if needed)
				if (player instanceof ServerPlayerEntity) {
					ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
					// The packet carries the whole resource state, so any field added to
					// PlayerResources must also be passed here or the client copy falls out of
					// step.
					SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
							new SyncPlayerDataPacket(newResourceLevel, resources.getXP(), resources.isFirstTime(),
									resources.getPlayerClass(), resources.getSkills(), resources.getSkillPoints(),
									resources.getBreathType(), resources.getHighestBreathForm(),
									resources.getSelectedBreathForm(), resources.getStamina(),resources.getMaxStamina(),
									resources.getDeathCount(), resources.getBanExpirationTime(), resources.isRPBanned(),
									resources.getRevealProgress(), resources.getRevealStartTime(),
									resources.getDemonType()));
				}
			});
		}
	}

}
