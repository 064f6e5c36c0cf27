// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;

/** Where each entity type may spawn naturally; kept, never used (there is no natural spawning). */
public class EntitySpawnPlacementRegistry {
    public enum PlacementType { ON_GROUND, IN_WATER, NO_RESTRICTIONS }

    public interface IPlacementPredicate<T extends Entity> {
        boolean test(EntityType<T> type, World world, SpawnReason reason, BlockPos pos, Random random);
    }

    public static final class Entry {
        public final PlacementType placementType;
        public final Heightmap.Type heightmapType;
        public final IPlacementPredicate<?> predicate;

        Entry(PlacementType placementType, Heightmap.Type heightmapType, IPlacementPredicate<?> predicate) {
            this.placementType = placementType;
            this.heightmapType = heightmapType;
            this.predicate = predicate;
        }
    }

    /**
     * Nothing here tests the predicate or placement type before spawning, which the game does for
     * natural spawns.
     */
    private static final Map<EntityType<?>, Entry> REGISTRY = new HashMap<>();

    /** register */
    public static <T extends MobEntity> void func_209343_a(EntityType<T> type, PlacementType placementType,
                                                           Heightmap.Type heightmapType, IPlacementPredicate<T> predicate) {
        if (REGISTRY.put(type, new Entry(placementType, heightmapType, predicate)) != null) {
            throw new IllegalStateException("Duplicate registry for " + type);
        }
    }

    public static Entry host$get(EntityType<?> type) { return REGISTRY.get(type); }
}
