// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Accepts vertices and draws nothing. */
public class BufferBuilder implements IVertexBuilder {
    /** begin(mode, format) */
    public void func_181668_a(int mode, VertexFormat format) {}
}
