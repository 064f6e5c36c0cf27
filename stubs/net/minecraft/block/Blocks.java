// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod (and the launcher's tests) name, registered under minecraft: names. */
public class Blocks {
    /** AIR */
    public static final Block field_150350_a = register("air", new Block(AbstractBlock.Properties.func_200945_a(Material.AIR)));
    public static final Block STONE = register("stone", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(1.5F).func_235861_h_()));
    /**
     * The oak log is a plain Block with no axis property, unlike the game, where it is a rotatable
     * log block.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(AbstractBlock.Properties.func_200945_a(Material.WOOD).func_200943_b(2.0F).func_200947_a(SoundType.WOOD)));
    /** COBWEB */
    public static final Block field_196553_aF = register("cobweb", new Block(AbstractBlock.Properties.func_200945_a(Material.WEB).func_226896_b_().func_200943_b(4.0F).func_235861_h_()));
    public static final Block IRON_ORE = register("iron_ore", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(3.0F).func_235861_h_()));
    public static final Block GOLD_ORE = register("gold_ore", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(3.0F).func_235861_h_()));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200943_b(30.0F).func_235861_h_()));
    public static final Block OBSIDIAN = register("obsidian", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(50.0F).func_235861_h_()));
    /**
     * Water is a plain Block with no fluid or level property, unlike the game's fluid block.
     */
    public static final Block WATER = register("water", new Block(AbstractBlock.Properties.func_200945_a(Material.WATER).func_226896_b_()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200943_b(5.0F).func_200947_a(SoundType.field_185858_k).func_235861_h_()));

    private static Block register(String name, Block block) {
        block.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
