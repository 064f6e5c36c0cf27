/*
 * Builds two ore features for the scarlet blocks, registers them in the world-gen registry, and
 * adds them to the underground-ore stage of every biome tagged MOUNTAIN as biomes load. The two
 * static fields carry state between the steps: registerConfiguredFeatures must run first, after
 * block registration, because it reads the blocks' default states and fills the fields that the
 * biome handler checks.
 */
package dz.ghalibcraft.SlayCraftMod.registry;

import java.util.Set;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.OreFeatureConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraft.world.gen.placement.TopSolidRangeConfig;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is named, so this subscribes to the Forge event bus, which is where BiomeLoadingEvent is
 * posted.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod")
public class ModWorldGen {
    public static ConfiguredFeature<?, ?> SCARLET_ORE_GEN;
    public static ConfiguredFeature<?, ?> SCARLET_SAND_GEN;

    /**
     * Calls get() on the block registry objects, so it fails if run before blocks are registered.
     */
    public static void registerConfiguredFeatures() {
        // Configuration des minerais (taille de filon : 6 pour le minerai, 8 pour le sable ; 12 et 15 tentatives par chunk)
        SCARLET_ORE_GEN = Feature.field_202290_aj.func_225566_b_(new OreFeatureConfig(OreFeatureConfig.FillerBlockType.field_241882_a, BlockRegistry.SCARLET_ORE.get().func_176223_P(), 6))
                .func_227228_a_(Placement.field_242907_l.func_227446_a_(new TopSolidRangeConfig(70, 0, 128))).func_242731_b(12);

        SCARLET_SAND_GEN = Feature.field_202290_aj.func_225566_b_(new OreFeatureConfig(OreFeatureConfig.FillerBlockType.field_241882_a, BlockRegistry.SCARLET_IRON_SAND.get().func_176223_P(), 8))
                .func_227228_a_(Placement.field_242907_l.func_227446_a_(new TopSolidRangeConfig(80, 0, 150))).func_242731_b(15);

        // Gives each configured feature a fixed id, slaycraftmod:scarlet_ore and
        // slaycraftmod:scarlet_iron_sand, in the built-in world-gen registry.
        Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("slaycraftmod", "scarlet_ore"), SCARLET_ORE_GEN);
        Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("slaycraftmod", "scarlet_iron_sand"), SCARLET_SAND_GEN);
    }

    // L'injection dans le générateur de terrain (biomes de montagne uniquement)
    @SubscribeEvent
    public static void onBiomeLoading(BiomeLoadingEvent event) {
        // If the features were never configured, biomes load without scarlet ore and no error is
        // raised.
        if (SCARLET_ORE_GEN == null || SCARLET_SAND_GEN == null) return;

        // The biome's name is converted into a registry key because BiomeDictionary looks up biome
        // types by key.
        RegistryKey<Biome> key = RegistryKey.func_240903_a_(Registry.field_239720_u_, event.getName());
        Set<BiomeDictionary.Type> types = BiomeDictionary.getTypes(key);

        if (types.contains(BiomeDictionary.Type.MOUNTAIN)) {
            event.getGeneration().func_242513_a(GenerationStage.Decoration.UNDERGROUND_ORES, SCARLET_ORE_GEN);
            event.getGeneration().func_242513_a(GenerationStage.Decoration.UNDERGROUND_ORES, SCARLET_SAND_GEN);
        }
    }
}
