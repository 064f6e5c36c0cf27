// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** Base of blocks: holds the block's properties (see Block for the behaviour). */
public abstract class AbstractBlock extends ForgeRegistryEntry<Block> {
    protected final AbstractBlock.Properties properties;

    public AbstractBlock(AbstractBlock.Properties properties) {
        this.properties = properties;
    }

    public AbstractBlock.Properties getProperties() { return properties; }

    public static class Properties {
        private final Material material;
        private float hardness;
        private float resistance;
        private SoundType soundType = SoundType.STONE;
        private boolean solid = true;
        private boolean requiresTool;

        private Properties(Material material) {
            this.material = material;
        }

        /** create */
        public static Properties func_200945_a(Material material) {
            return new Properties(material);
        }

        /** notSolid */
        public Properties func_226896_b_() {
            this.solid = false;
            return this;
        }

        /** hardnessAndResistance */
        public Properties func_200943_b(float hardnessAndResistance) {
            this.hardness = hardnessAndResistance;
            this.resistance = hardnessAndResistance;
            return this;
        }

        /** sound */
        public Properties func_200947_a(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** setRequiresTool */
        public Properties func_235861_h_() {
            this.requiresTool = true;
            return this;
        }

        public Material getMaterial() { return material; }

        public float getHardness() { return hardness; }

        public float getResistance() { return resistance; }

        public SoundType getSoundType() { return soundType; }

        public boolean isSolid() { return solid; }

        public boolean requiresTool() { return requiresTool; }
    }
}
