/*
 * Supplies attribute sets for Akaza, the quest giver and the trainer when Forge fires
 * EntityAttributeCreationEvent on the mod bus, after the entity types from ModEntities exist.
 */
package dz.ghalibcraft.SlayCraftMod.registry;

import dz.ghalibcraft.SlayCraftMod.entities.AkazaEntity;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.entities.TrainerEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventSubscriber {

    /**
     * Each ifPresent skips its type if the registry object is still empty, so no put happens for
     * an unregistered type; the builder returned by createAttributes() is finalized before it is
     * handed to event.put.
     */
    @SubscribeEvent
    public static void registerEntityAttributes(EntityAttributeCreationEvent event) {

        // ✅ Akaza
        ModEntities.AKAZA.ifPresent(type ->
                event.put(type, AkazaEntity.createAttributes().func_233813_a_())
        );

        // ✅ Quest Giver
        ModEntities.QUEST_GIVER.ifPresent(type ->
                event.put(type, EntityQuestGiver.createAttributes().func_233813_a_())
        );

        // ✅ Trainer
        ModEntities.TRAINER.ifPresent(type ->
                event.put(type, TrainerEntity.createAttributes().func_233813_a_())
        );
    }
}
