// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.event.lifecycle;

/** Mod-bus event: common setup, on both sides. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
