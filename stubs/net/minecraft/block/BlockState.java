// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.Property;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

/**
 * A block with a value for each of its state properties. States are canonical: one instance per
 * block and set of values (made by the block's StateContainer), so they compare with ==.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block func_177230_c() { return block; }

    /** isIn: whether this is a state of {@code block} */
    public boolean func_203425_a(Block block) { return this.block == block; }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    /** get */
    public <T extends Comparable<T>> T func_177229_b(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.getValueClass().cast(value);
    }

    /** with: the state with {@code property} set to {@code value} */
    public <T extends Comparable<T>, V extends T> BlockState func_206870_a(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getAllowedValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return block.field_176227_L.host$state(changed);
    }

    /** getBlockHardness */
    public float func_185887_b(IBlockReader world, BlockPos pos) {
        return block.getProperties().getHardness();
    }

    /** isReplaceable: whether a block being placed may take this one's place */
    public boolean func_196953_a(BlockItemUseContext context) {
        return block.getProperties().getMaterial().isReplaceable();
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(String.valueOf(block.getRegistryName()));
        if (!values.isEmpty()) {
            s.append('[');
            String sep = "";
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                s.append(sep).append(e.getKey().getName()).append('=').append(Property.host$valueName(e.getValue()));
                sep = ",";
            }
            s.append(']');
        }
        return s.toString();
    }
}
