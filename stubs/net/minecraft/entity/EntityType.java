// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** A kind of entity: its factory, classification and size. */
public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final float width;
    private final float height;
    private final boolean immuneToFire;
    private final String id;

    public EntityType(IFactory<T> factory, EntityClassification classification, float width, float height,
                      boolean immuneToFire, String id) {
        this.factory = factory;
        this.classification = classification;
        this.width = width;
        this.height = height;
        this.immuneToFire = immuneToFire;
        this.id = id;
    }

    /** create: a new entity of this type in the world (not yet added to it). */
    public T func_200721_a(World world) {
        // A null factory gives null here; the game calls its factory with no check.
        return factory == null ? null : factory.create(this, world);
    }

    /** getClassification */
    public EntityClassification func_220339_d() { return classification; }

    /** isImmuneToFire */
    public boolean func_220338_c() { return immuneToFire; }

    /** getTranslationKey: entity.<namespace>.<path> */
    public String func_210760_d() {
        ResourceLocation name = getRegistryName();
        // The game builds the key from the vanilla entity registry; here it comes from the Forge
        // registry name, else the build id.
        return name == null ? "entity.minecraft." + id : "entity." + name.func_110624_b() + "." + name.func_110623_a();
    }

    public float host$width() { return width; }

    public float host$height() { return height; }

    @Override
    public String toString() { return getRegistryName() == null ? id : getRegistryName().toString(); }

    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean immuneToFire;

        private Builder(IFactory<T> factory, EntityClassification classification) {
            this.factory = factory;
            this.classification = classification;
        }

        /** create */
        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) {
            return new Builder<>(factory, classification);
        }

        /** size */
        public Builder<T> func_220321_a(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** immuneToFire */
        public Builder<T> func_200706_c() {
            this.immuneToFire = true;
            return this;
        }

        /** build */
        public EntityType<T> func_206830_a(String id) {
            // Tracking range, summonability and the game's other type properties are not kept
            // here.
            return new EntityType<>(factory, classification, width, height, immuneToFire, id);
        }
    }
}
