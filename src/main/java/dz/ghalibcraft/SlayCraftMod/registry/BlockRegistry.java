/*
 * Declares the mod's blocks in one deferred register and a block item for each in a second
 * register, all under the slaycraftmod namespace. Each entry is a supplier, so no block or item
 * object exists until Forge fires the registry events for these registers, and each RegistryObject
 * field stays empty until then.
 */
package dz.ghalibcraft.SlayCraftMod.registry;

import dz.ghalibcraft.SlayCraftMod.blocks.BlacksmithStationBlock;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRegistry {
    /**
     * A DeferredRegister does nothing until it is registered on the mod event bus; until then,
     * get() on any of its entries fails.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "slaycraftmod");
    /**
     * A separate item register in the same namespace as ItemRegistry.ITEMS; each block item reuses
     * its block's registry name, which is allowed because blocks and items live in different
     * registries.
     */
    public static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "slaycraftmod");

    public static final RegistryObject<Block> BLACKSMITH_STATION = BLOCKS.register("blacksmith_station",
            () -> new BlacksmithStationBlock(AbstractBlock.Properties.func_200945_a(Material.field_151573_f)
                    .func_226896_b_()
                    .func_200943_b(3.5F)
                    .func_200947_a(SoundType.field_185858_k)
                    .func_235861_h_()));

    /**
     * BLACKSMITH_STATION.get() is called inside the supplier, which works because Forge registers
     * blocks before items; calling it eagerly at class load would fail. The tab reference pulls
     * ItemRegistry into initialization when this runs.
     */
    public static final RegistryObject<Item> BLACKSMITH_STATION_ITEM = BLOCK_ITEMS.register("blacksmith_station",
            () -> new BlockItem(BLACKSMITH_STATION.get(), new Item.Properties().func_200916_a(ItemRegistry.NICHIRINS_TAB)));

    /**
     * A plain Block with no custom class; ModWorldGen uses its default state as the ore it places
     * during world generation.
     */
    public static final RegistryObject<Block> SCARLET_ORE = BLOCKS.register("scarlet_ore",
            () -> new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e)
                    .func_200943_b(4.0F)
                    .func_235861_h_()));

    public static final RegistryObject<Item> SCARLET_ORE_ITEM = BLOCK_ITEMS.register("scarlet_ore",
            () -> new BlockItem(SCARLET_ORE.get(), new Item.Properties().func_200916_a(ItemRegistry.NICHIRINS_TAB)));

    public static final RegistryObject<Block> SCARLET_IRON_SAND = BLOCKS.register("scarlet_iron_sand",
            () -> new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p)
                    .func_200943_b(1.5F)
                    .func_200947_a(SoundType.field_185855_h)));

    public static final RegistryObject<Item> SCARLET_IRON_SAND_ITEM = BLOCK_ITEMS.register("scarlet_iron_sand",
            () -> new BlockItem(SCARLET_IRON_SAND.get(), new Item.Properties().func_200916_a(ItemRegistry.NICHIRINS_TAB)));
}
