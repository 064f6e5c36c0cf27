// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

/** A small array of ints a container tracks (e.g. crafting progress). */
public interface IIntArray {
    /** get */
    int func_221476_a(int index);

    /** set */
    void func_221477_a(int index, int value);

    /** size */
    int func_221478_a();
}
