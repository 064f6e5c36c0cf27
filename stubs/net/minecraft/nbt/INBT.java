// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.nbt;

/**
 * An NBT tag. Type ids: 1 byte (booleans), 3 int, 4 long, 5 float, 6 double, 8 string, 9 list,
 * 10 compound, 11 int array (UUIDs).
 */
public interface INBT {
    /** getId: the type id */
    byte func_74732_a();

    /** copy: a deep copy */
    INBT func_74737_b();
}
