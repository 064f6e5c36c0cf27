/*
 * Checks where the mod's two ore features are added after startup by reading each biome's
 * underground-ore stage from the mod loader. Mountains must hold exactly the scarlet ore and
 * scarlet sand features, in that order. Five other biomes, across the overworld and the nether,
 * must hold none.
 */
package dz.ghalibcraft.SlayCraftMod.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;
import host.ModLoader;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.GenerationStage;

/** The scarlet ore and iron sand features go into mountain biomes and no others. */
class ModWorldGenTest {
    @Test
    void scarletOresGenerateInMountainsOnly(@TempDir Path dir) {
        Launcher.start(false, dir, "Tanjiro");
        assertEquals(List.of(ModWorldGen.SCARLET_ORE_GEN, ModWorldGen.SCARLET_SAND_GEN), ores("mountains"));
        for (String biome : new String[] {"plains", "forest", "desert", "ocean", "nether_wastes"}) {
            assertTrue(ores(biome).isEmpty(), biome);
        }
    }

    /**
     * Builds a minecraft biome id from the bare name and returns that biome's underground-ore
     * feature list.
     */
    private static List<?> ores(String biome) {
        return ModLoader.biomeGeneration(new ResourceLocation("minecraft", biome)).host$features(GenerationStage.Decoration.UNDERGROUND_ORES);
    }
}
