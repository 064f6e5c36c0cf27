// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names, registered under minecraft: names. */
public class Items {
    /** The item of an empty stack. */
    public static final Item AIR = register("air", new BlockItem(Blocks.field_150350_a, new Item.Properties()));
    /** IRON_INGOT */
    public static final Item field_151042_j = register("iron_ingot", new Item(new Item.Properties()));
    /** GOLD_INGOT */
    public static final Item field_151043_k = register("gold_ingot", new Item(new Item.Properties()));
    /** NETHERITE_SCRAP */
    public static final Item field_234760_kn_ = register("netherite_scrap", new Item(new Item.Properties()));
    /** IRON_ORE */
    public static final Item field_221552_E = register(Blocks.IRON_ORE);
    /** GOLD_ORE */
    public static final Item field_221551_D = register(Blocks.GOLD_ORE);
    /** ANCIENT_DEBRIS */
    public static final Item field_234795_rx_ = register(Blocks.ANCIENT_DEBRIS);
    /** IRON_BLOCK */
    public static final Item field_221698_bk = register(Blocks.IRON_BLOCK);

    private static Item register(Block block) {
        return register(block.getRegistryName().func_110623_a(), new BlockItem(block, new Item.Properties()));
    }

    /**
     * These items are built with empty properties, so getGroup gives null, unlike Minecraft's
     * creative-tab groups.
     */
    private static Item register(String name, Item item) {
        item.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
