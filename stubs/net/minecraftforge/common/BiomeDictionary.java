// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;

/** Tags of biomes (MOUNTAIN, FOREST...), by biome key. */
public class BiomeDictionary {
    /**
     * Forge has far more types, such as COLD, SNOWY and SPOOKY.
     */
    public enum Type {
        HOT, DRY, SANDY, WET, PLAINS, FOREST, MOUNTAIN, HILLS, OCEAN, WATER, NETHER, OVERWORLD
    }

    private static final Map<ResourceLocation, Set<Type>> TYPES = new HashMap<>();

    static {
        // Only six vanilla biomes get types here, while Forge tags every vanilla biome and lets
        // mods add more.
        add("plains", Type.PLAINS, Type.OVERWORLD);
        add("forest", Type.FOREST, Type.OVERWORLD);
        add("desert", Type.HOT, Type.DRY, Type.SANDY, Type.OVERWORLD);
        add("mountains", Type.MOUNTAIN, Type.HILLS, Type.OVERWORLD);
        add("ocean", Type.OCEAN, Type.WET, Type.WATER, Type.OVERWORLD);
        add("nether_wastes", Type.HOT, Type.DRY, Type.NETHER);
    }

    private static void add(String vanillaBiome, Type... types) {
        TYPES.computeIfAbsent(new ResourceLocation("minecraft", vanillaBiome), k -> EnumSet.noneOf(Type.class))
                .addAll(Arrays.asList(types));
    }

    /** The biome's types; empty for an unknown biome. */
    public static Set<Type> getTypes(RegistryKey<Biome> biome) {
        return Collections.unmodifiableSet(TYPES.getOrDefault(biome.func_240901_a_(), EnumSet.noneOf(Type.class)));
    }
}
