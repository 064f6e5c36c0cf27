// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.util;

import net.minecraft.nbt.INBT;

/** Something saved to and loaded from an NBT tag. */
public interface INBTSerializable<T extends INBT> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
