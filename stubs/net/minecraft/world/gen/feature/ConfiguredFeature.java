// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen.feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.gen.placement.ConfiguredPlacement;

/** A feature with its configuration, its placements and a count per chunk; builders return configured copies. */
public class ConfiguredFeature<FC, F extends Feature<FC>> {
    public final F feature;
    public final FC config;
    public final List<ConfiguredPlacement<?>> placements;
    public final int count;

    public ConfiguredFeature(F feature, FC config) {
        this(feature, config, Collections.emptyList(), 1);
    }

    private ConfiguredFeature(F feature, FC config, List<ConfiguredPlacement<?>> placements, int count) {
        this.feature = feature;
        this.config = config;
        this.placements = Collections.unmodifiableList(placements);
        this.count = count;
    }

    /** withPlacement */
    public ConfiguredFeature<FC, F> func_227228_a_(ConfiguredPlacement<?> placement) {
        // Placements just accumulate here; Minecraft wraps the feature in a decorated feature.
        List<ConfiguredPlacement<?>> more = new ArrayList<>(placements);
        more.add(placement);
        return new ConfiguredFeature<>(feature, config, more, count);
    }

    /** count: tries per chunk */
    public ConfiguredFeature<FC, F> func_242731_b(int count) {
        return new ConfiguredFeature<>(feature, config, placements, count);
    }

    @Override
    public String toString() {
        return feature + " " + config + " " + placements + " x" + count;
    }
}
