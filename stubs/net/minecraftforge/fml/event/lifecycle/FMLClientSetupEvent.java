// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.event.lifecycle;

/** Mod-bus event: client setup (physical client only). */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
