// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public class RenderType {
    private final ResourceLocation texture;

    public RenderType(ResourceLocation texture) { this.texture = texture; }

    /** entityTranslucent(texture) */
    public static RenderType func_228644_e_(ResourceLocation texture) { return new RenderType(texture); }
}
