// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.event.lifecycle;

/** Mod-bus event: dedicated server setup (dedicated server only). */
public class FMLDedicatedServerSetupEvent extends ParallelDispatchEvent {
}
