// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.matrix.MatrixStack;

/** GL state calls do nothing; the legacy matrix (push/translate/pop) is kept for text positions. */
public class RenderSystem {
    /** The legacy GL model-view matrix that pushMatrix/translatef/popMatrix work on. */
    public static final MatrixStack host$legacy = new MatrixStack();

    /**
     * No render-thread assertion here, unlike Minecraft's RenderSystem.
     */
    public static void pushMatrix() { host$legacy.func_227860_a_(); }
    public static void popMatrix() { host$legacy.func_227865_b_(); }
    public static void translatef(float x, float y, float z) { host$legacy.func_227861_a_(x, y, z); }

    public static void blendFunc(int src, int dst) {}
    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}
    public static void defaultBlendFunc() {}
    public static void color4f(float r, float g, float b, float a) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void enableAlphaTest() {}
    public static void disableAlphaTest() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void enableTexture() {}
    public static void disableTexture() {}
    public static void lineWidth(float width) {}
}
