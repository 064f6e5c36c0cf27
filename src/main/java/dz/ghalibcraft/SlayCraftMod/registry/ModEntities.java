/*
 * Declares five entity types in a deferred register; each builder pairs a constructor reference
 * with a spawn classification and is only built when Forge's entity registry event runs.
 * ModEventSubscriber supplies attribute sets for three of them.
 */
package dz.ghalibcraft.SlayCraftMod.registry;

import dz.ghalibcraft.SlayCraftMod.entities.AkazaEntity;
import dz.ghalibcraft.SlayCraftMod.entities.CloneEntity;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.entities.TrainerEntity;
import dz.ghalibcraft.SlayCraftMod.entities.TrainingDummyEntity;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    /**
     * Every RegistryObject below resolves only once this register is hooked to the mod bus and
     * entity registration has fired.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, "slaycraftmod");

    /**
     * The only MONSTER type here; the final builder call repeats the registry name as its
     * argument, so the two strings should change together.
     */
    public static final RegistryObject<EntityType<AkazaEntity>> AKAZA = ENTITIES.register("akaza",
            () -> EntityType.Builder.func_220322_a(AkazaEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 1.8F)
                    .func_206830_a("akaza")
    );

    /**
     * QUEST_GIVER and TRAINER share the CREATURE classification and the same two float arguments,
     * differing only in constructor and name.
     */
    public static final RegistryObject<EntityType<EntityQuestGiver>> QUEST_GIVER = ENTITIES.register("quest_giver",
            () -> EntityType.Builder.func_220322_a(EntityQuestGiver::new, EntityClassification.CREATURE)
                    .func_220321_a(0.6F, 1.95F)
                    .func_206830_a("quest_giver"));

    public static final RegistryObject<EntityType<TrainerEntity>> TRAINER = ENTITIES.register("trainer",
            () -> EntityType.Builder.func_220322_a(TrainerEntity::new, EntityClassification.CREATURE)
                    .func_220321_a(0.6F, 1.95F)
                    .func_206830_a("trainer"));

    /**
     * Chains one more builder call than the other entries; like TRAINING_DUMMY it is classified
     * MISC, and neither gets an attribute entry in ModEventSubscriber.
     */
    public static final RegistryObject<EntityType<CloneEntity>> CLONE = ENTITIES.register("clone",
            () -> EntityType.Builder.func_220322_a(CloneEntity::new, EntityClassification.MISC)
                    .func_220321_a(0.6F, 1.8F)
                    .func_200706_c()
                    .func_206830_a("clone")
    );

// === ENREGISTREMENT ===
public static final RegistryObject<EntityType<TrainingDummyEntity>> TRAINING_DUMMY = ENTITIES.register("training_dummy",
        () -> EntityType.Builder.func_220322_a(TrainingDummyEntity::new, EntityClassification.MISC)
                .func_220321_a(0.6F, 1.8F)
                .func_206830_a("training_dummy")
);

}
