// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.biome;

import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** A biome: a registry name and a category. */
public class Biome extends ForgeRegistryEntry<Biome> {
    /**
     * A subset of Minecraft's categories; taiga, jungle, swamp and others are absent.
     */
    public enum Category {
        NONE, PLAINS, FOREST, DESERT, EXTREME_HILLS, OCEAN, NETHER
    }

    /** The few vanilla biomes the host loads (BiomeLoadingEvent is fired for each). */
    public static final List<Biome> host$VANILLA = List.of(
            new Biome("plains", Category.PLAINS),
            new Biome("forest", Category.FOREST),
            new Biome("desert", Category.DESERT),
            new Biome("mountains", Category.EXTREME_HILLS),
            new Biome("ocean", Category.OCEAN),
            new Biome("nether_wastes", Category.NETHER));

    private final Category category;

    public Biome(Category category) {
        this.category = category;
    }

    private Biome(String vanillaName, Category category) {
        this(category);
        setRegistryName(new ResourceLocation("minecraft", vanillaName));
    }

    public Category getCategory() { return category; }

    @Override
    public String toString() { return String.valueOf(getRegistryName()); }
}
