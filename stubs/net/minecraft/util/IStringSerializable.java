// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

/** Things with a lower-case name, such as block state property values. */
public interface IStringSerializable {
    /** getString: the serialized name */
    String func_176610_l();
}
