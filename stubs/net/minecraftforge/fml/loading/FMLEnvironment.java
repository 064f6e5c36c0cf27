// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** CLIENT, or DEDICATED_SERVER when the host runs dedicated (set by host.ModLoader.load). */
    public static Dist dist = Dist.CLIENT;
}
