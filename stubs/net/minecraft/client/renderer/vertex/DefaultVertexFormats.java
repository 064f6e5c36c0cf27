// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION_COLOR */
    public static final VertexFormat field_181706_f = new VertexFormat("position_color");
    /** POSITION_TEX */
    public static final VertexFormat field_181707_g = new VertexFormat("position_tex");
    /** POSITION_COLOR_TEX */
    public static final VertexFormat field_227851_o_ = new VertexFormat("position_color_tex");
}
