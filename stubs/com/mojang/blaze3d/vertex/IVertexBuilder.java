// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package com.mojang.blaze3d.vertex;

/** Vertex data is accepted and dropped; each step returns the builder for chaining. */
public interface IVertexBuilder {
    /** pos */
    default IVertexBuilder func_225582_a_(double x, double y, double z) { return this; }

    /** color (0..1) */
    default IVertexBuilder func_227885_a_(float r, float g, float b, float a) { return this; }

    /** color (0..255) */
    default IVertexBuilder func_225586_a_(int r, int g, int b, int a) { return this; }

    /** tex */
    default IVertexBuilder func_225583_a_(float u, float v) { return this; }

    /** endVertex */
    default void func_181675_d() {}
}
