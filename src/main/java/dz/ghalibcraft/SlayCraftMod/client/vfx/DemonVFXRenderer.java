/*
 * Draws every active demon effect as a flat overlay after the full HUD pass. Each frame it has
 * DemonVFXManager prune expired effects, then sets additive blending with depth testing off. Each
 * stroke of each effect is drawn as three triangle-strip layers (glow, core, accent), and the
 * render state is restored afterwards. A strip samples the stroke's curve up to its current draw
 * progress and pushes each sample sideways by half the layer width, in pixels.
 */
package dz.ghalibcraft.SlayCraftMod.client.vfx;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.opengl.GL11;

/**
 * Forge overlay renderer — draws all active demon VFX effects
 * as layered strokes.
 *
 * Subscribed on Forge bus, runs on Dist.CLIENT.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod",
                        bus    = Mod.EventBusSubscriber.Bus.FORGE,
                        value  = Dist.CLIENT)
public class DemonVFXRenderer {

    /**
     * Number of samples for a fully drawn stroke; a partly drawn stroke uses proportionally fewer.
     */
    private static final int CURVE_SEGMENTS = 30;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // The Post event fires once per HUD element. Filtering to ALL makes the prune and the draw
        // run once per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        // Pruning comes first, so a frame in which the last effect expired returns early without
        // changing render state.
        DemonVFXManager.tick();
        List<DemonVFXEffect> effects = DemonVFXManager.getActiveEffects();
        if (effects.isEmpty()) return;

        MainWindow win = Minecraft.func_71410_x().func_228018_at_();
        int sw = win.func_198107_o();
        int sh = win.func_198087_p();

        RenderSystem.disableTexture();
        RenderSystem.enableBlend();
        // Depth testing is turned off so strokes draw on top of everything already drawn this
        // frame.
        RenderSystem.disableDepthTest();
        RenderSystem.disableAlphaTest();
        // Additive blending
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

        // With source-alpha/one blending, each layer adds its color scaled by alpha. Overlapping
        // glow, core and accent passes therefore brighten instead of covering each other.
        for (DemonVFXEffect fx : effects) {
            if (!fx.isExpired()) {
                renderEffect(fx, sw, sh);
            }
        }

        // Puts back default blending and depth testing so HUD drawing after this handler is not
        // left in additive mode.
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.enableAlphaTest();
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }

    // ── Core render ───────────────────────────────────────────────

    private static void renderEffect(DemonVFXEffect fx, int sw, int sh) {
        // All strokes of an effect share its palette; only the curve, widths and timing differ per
        // stroke.
        DemonColors.DemonPalette pal = fx.palette;

        for (DemonVFXEffect.Stroke stroke : fx.strokes) {
            // Both values are taken from the stroke's own draw-in fraction, so strokes within one
            // effect can finish drawing at different times.
            float opacity  = fx.getOpacity(stroke.drawInFraction);
            float drawProg = fx.getDrawProgress(stroke.drawInFraction);

            // Skips strokes that would be nearly invisible or too short to form a strip.
            if (opacity <= 0.01f || drawProg <= 0.01f) continue;

            // Pass 1 — wide dark-glow halo
            drawStrip(stroke, sw, sh,
                      stroke.glowWidth,
                      pal.glowR, pal.glowG, pal.glowB,
                      opacity * 0.30f,
                      drawProg, true);

            // Pass 2 — core bright stroke
            drawStrip(stroke, sw, sh,
                      stroke.coreWidth * 2.2f,
                      pal.coreR, pal.coreG, pal.coreB,
                      opacity * 0.88f,
                      drawProg, true);

            // Pass 3 — accent highlight (thin bright top)
            float hr = pal.accentR * 0.4f + pal.coreR * 0.6f;
            // The accent is 40% accent color and 60% core color. For SHADOW, red is 0.85*0.4 +
            // 0.45*0.6 = 0.61, green is 0.26 and blue is 0.88.
            float hg = pal.accentG * 0.4f + pal.coreG * 0.6f;
            float hb = pal.accentB * 0.4f + pal.coreB * 0.6f;
            // This layer is not tapered, so the thin highlight keeps its full width to the tip
            // while the layers under it narrow.
            drawStrip(stroke, sw, sh,
                      stroke.coreWidth * 0.70f,
                      hr, hg, hb,
                      opacity * 0.96f,
                      drawProg, false);
        }
    }

    /**
     * Builds and submits one strip per call. Alpha or progress at or below 0.01 draws nothing.
     */
    private static void drawStrip(DemonVFXEffect.Stroke stroke,
                                   int sw, int sh,
                                   float width,
                                   float r, float g, float b,
                                   float alpha,
                                   float drawProgress,
                                   boolean taper) {
        if (alpha <= 0.01f) return;

        // Example: drawProgress 0.5 gives 15 segments and 16 sample pairs reaching t = 0.5. Below
        // about 0.067, fewer than two segments remain and nothing is drawn.
        int segCount = (int)(CURVE_SEGMENTS * drawProgress);
        if (segCount < 2) return;

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        // Mode 5 = GL_TRIANGLE_STRIP
        buf.func_181668_a(5, DefaultVertexFormats.field_181706_f);

        for (int i = 0; i <= segCount; i++) {
            float t = (float) i / CURVE_SEGMENTS;
            // Keeps float rounding from pushing the last sample past the drawn part of the curve.
            if (t > drawProgress) t = drawProgress;

            float[] pos = stroke.pos(t);
            float[] tan = stroke.tan(t);

            // Curve points are normalized, so multiplying by the window's width and height turns
            // them into pixels.
            float px = pos[0] * sw;
            float py = pos[1] * sh;

            // Perpendicular in screen space
            float tanLen = (float) Math.sqrt(tan[0]*tan[0] + tan[1]*tan[1]);
            // Guards against a zero tangent, which would otherwise cause a division by zero.
            if (tanLen < 0.0001f) tanLen = 1f;
            float nx = -tan[1] / tanLen;
            float ny =  tan[0] / tanLen;
            // The tangent on screen is (tx*sw, ty*sh), so its perpendicular is (-ty*sh, tx*sw).
            // Scaling the normalized perpendicular by (sh, sw) gives that direction, and the next
            // normalization makes the offset one pixel long.
            nx *= sh; ny *= sw;
            float nLen = (float) Math.sqrt(nx*nx + ny*ny);
            if (nLen < 0.0001f) nLen = 1f;
            nx /= nLen; ny /= nLen;

            float w = width;
            if (taper) {
                // Width shrinks linearly from full size at the start (t = 0) to 40% at the drawn
                // end. For example, an 18px glow ends 7.2px wide.
                float taperFactor = 1.0f - 0.6f * (t / Math.max(drawProgress, 0.01f));
                w *= taperFactor;
            }
            float hw = w * 0.5f;

            // Alpha rises from 35% at the start to 100% at the drawn end, so the newest part of
            // the stroke is brightest.
            float trail = 0.35f + 0.65f * (t / Math.max(drawProgress, 0.01f));
            float vertexAlpha = alpha * trail;

            // Each sample gives two vertices, one on each side of the curve and half the width
            // away from it. Each pair joins the previous pair to form a quad of the strip.
            buf.func_225582_a_(px + nx*hw, py + ny*hw, 0.0).func_227885_a_(r,g,b,vertexAlpha).func_181675_d();
            buf.func_225582_a_(px - nx*hw, py - ny*hw, 0.0).func_227885_a_(r,g,b,vertexAlpha).func_181675_d();
        }

        tess.func_78381_a();
    }
}
