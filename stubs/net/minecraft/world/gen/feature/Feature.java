// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen.feature;

/** A kind of world-gen feature (generation itself is not run by the stand-in). */
public class Feature<FC> {
    /** ORE */
    public static final Feature<OreFeatureConfig> field_202290_aj = new Feature<>("ore");

    private final String name;

    public Feature(String name) {
        this.name = name;
    }

    /** withConfiguration */
    public ConfiguredFeature<FC, Feature<FC>> func_225566_b_(FC config) {
        return new ConfiguredFeature<>(this, config);
    }

    @Override
    public String toString() { return name; }
}
