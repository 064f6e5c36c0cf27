// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    /** The buffer source: every render type gets a builder that draws nothing. */
    class Impl implements IRenderTypeBuffer {
        private final BufferBuilder builder = new BufferBuilder();

        @Override
        public IVertexBuilder getBuffer(RenderType type) { return builder; }

        /** finish */
        public void func_228461_a_() {}
    }
}
