// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;

/** A biome's generation settings while it loads: the features of each generation stage. */
public class BiomeGenerationSettingsBuilder {
    /**
     * Forge's builder also takes carvers and structures; this stub keeps features only.
     */
    private final Map<GenerationStage.Decoration, List<ConfiguredFeature<?, ?>>> features = new EnumMap<>(GenerationStage.Decoration.class);

    /** withFeature: adds a feature to a stage. */
    public BiomeGenerationSettingsBuilder func_242513_a(GenerationStage.Decoration stage, ConfiguredFeature<?, ?> feature) {
        features.computeIfAbsent(stage, s -> new ArrayList<>()).add(feature);
        return this;
    }

    /** Stand-in addition: the features added to a stage, in order. */
    public List<ConfiguredFeature<?, ?>> host$features(GenerationStage.Decoration stage) {
        return Collections.unmodifiableList(features.getOrDefault(stage, Collections.emptyList()));
    }
}
