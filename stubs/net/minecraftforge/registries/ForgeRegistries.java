// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.registries;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.SoundEvent;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ForgeRegistries {
    // Forge looks these up from its registry manager; here each field is its own plain map-backed
    // ForgeRegistry, created when the class loads.
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Block.class);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Item.class);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry(ParticleType.class);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(SoundEvent.class);
    public static final IForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry(EntityType.class);
    public static final IForgeRegistry<ContainerType<?>> CONTAINERS = new ForgeRegistry(ContainerType.class);

    /** Stand-in addition: every registry, in the order their RegistryEvent.Register fires (blocks, then items, ...). */
    public static List<IForgeRegistry<?>> host$all() {
        return Arrays.asList(BLOCKS, ITEMS, PARTICLE_TYPES, SOUND_EVENTS, ENTITIES, CONTAINERS);
    }
}
