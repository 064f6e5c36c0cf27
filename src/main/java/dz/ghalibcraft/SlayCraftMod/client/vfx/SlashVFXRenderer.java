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
 * Client-side overlay renderer for slash effects.
 *
 *  - RenderGameOverlayEvent.Post handler on the client
 *  - Draws each active effect's bezier curve as tessellated triangle strips
 *  - Uses additive blending over the HUD
 *  - Tessellates the curve into 28 segments
 *
 * This must ONLY run on CLIENT. @Mod.EventBusSubscriber with Dist.CLIENT.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SlashVFXRenderer {

    /** Number of segments for bezier curve tessellation. */
    private static final int CURVE_SEGMENTS = 28;

    /**
     * Main render event. Called after the game overlay is drawn.
     * We only render on ElementType.ALL to avoid double-rendering.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Post fires once per overlay element; filtering to ALL draws and ticks exactly once per
        // frame, so the manager's animation does not advance several times per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        // Manager tick updates effect animation state
        SlashVFXManager.tick();

        // The manager is ticked even when nothing is drawn, and the GL state below is only touched
        // when at least one effect exists.
        List<SlashEffect> effects = SlashVFXManager.getActiveEffects();
        if (effects.isEmpty()) return;

        // Get screen dimensions for coordinate conversion
        MainWindow window = Minecraft.func_71410_x().func_228018_at_();
        int screenW = window.func_198107_o();
        int screenH = window.func_198087_p();

        // Setup RenderSystem for additive blending
        RenderSystem.disableTexture();
        RenderSystem.enableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.disableAlphaTest();
        // SRC_ALPHA, ONE adds colour scaled by alpha onto the HUD, so overlapping layers and
        // strips brighten rather than cover each other.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE); // Additive blending

        // Expired effects may still be in the list this frame; they are skipped rather than
        // removed here.
        for (SlashEffect fx : effects) {
            if (fx.isExpired()) continue;
            drawSlashEffect(fx, screenW, screenH);
        }

        // Restore GL state
        RenderSystem.defaultBlendFunc();
        // Every toggle above is reversed here, so later overlay rendering starts from the state it
        // expects.
        RenderSystem.enableDepthTest();
        RenderSystem.enableAlphaTest();
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }

    /**
     * Draw a single slash effect with all its layers (glow, core, hot core).
     */
    private static void drawSlashEffect(SlashEffect fx, int screenW, int screenH) {
        float opacity = fx.getOpacity();
        // Nearly invisible effects are skipped whole, so no buffer is built for them.
        if (opacity <= 0.01f) return;

        // Draw progress fraction: how much of the curve is revealed
        float drawProgress = fx.getDrawProgress();
        if (drawProgress <= 0.01f) return;

        BreathingColors.SlashColor color = fx.color;

        // ── Layer 1: Outer Glow (Breathing color, wide, very transparent) ──
        drawBezierStrip(fx, screenW, screenH,
                fx.glowWidth,
                color.glowR, color.glowG, color.glowB,
                opacity * 0.35f,
                drawProgress,
                true); // taper

        // ── Layer 2: Core Slash (core color) ──
        drawBezierStrip(fx, screenW, screenH,
                fx.coreWidth * 2f,
                color.coreR, color.coreG, color.coreB,
                opacity * 0.85f,
                drawProgress,
                true); // taper

        // ── Layer 3: Inner Hot Core (brighter, thinnest) ──
        float hotR = (color.coreR * 0.3f) + 0.7f;
        // Each channel is pulled 70% of the way towards white, e.g. a core red of 0.2 becomes 0.06
        // + 0.7 = 0.76.
        float hotG = (color.coreG * 0.3f) + 0.7f;
        float hotB = (color.coreB * 0.3f) + 0.7f;
        drawBezierStrip(fx, screenW, screenH,
                fx.coreWidth * 0.8f,
                hotR, hotG, hotB,
                opacity * 0.95f,
                drawProgress,
                false); // no taper
    }

    /**
     * Draw a single bezier curve layer as a triangle strip.
     *
     * Each sample along the revealed part of the curve is offset on both sides
     * perpendicular to the tangent, giving a pair of vertices per sample.
     */
    private static void drawBezierStrip(SlashEffect fx, int screenW, int screenH,
                                         float width, float r, float g, float b, float alpha,
                                         float drawProgress, boolean taper) {
        // The same 0.01 cutoff as the caller, applied per layer after the layer's alpha factor.
        if (alpha <= 0.01f) return;

        // The segment count scales with reveal progress, e.g. 28 * 0.5 = 14 segments; below 2
        // segments (progress under about 0.0714) nothing is drawn.
        int segCount = (int) (CURVE_SEGMENTS * drawProgress);
        if (segCount < 2) return;

        // Tessellate: walk the bezier curve, emitting a vertex pair per sample
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        // Use DefaultVertexFormats.field_181706_f for POSITION_COLOR format
        buf.func_181668_a(5, DefaultVertexFormats.field_181706_f); // GL_TRIANGLE_STRIP mode

        // The loop emits segCount + 1 samples, and t steps by 1/28, so the revealed part keeps the
        // same sample spacing as the full curve.
        for (int i = 0; i <= segCount; i++) {
            float t = (float) i / CURVE_SEGMENTS;
            // Truncating to int keeps i / 28 at or below drawProgress; this clamp only guards the
            // last sample.
            if (t > drawProgress) t = drawProgress;

            float[] pos = fx.sampleBezier(t);
            float[] tan = fx.sampleTangent(t);

            // Convert normalized coordinates to screen space
            float px = pos[0] * screenW;
            float py = pos[1] * screenH;

            // Perpendicular to tangent in screen space
            float tanLen = (float) Math.sqrt(tan[0] * tan[0] + tan[1] * tan[1]);
            // A zero-length tangent would divide by zero; falling back to 1 leaves the normal at
            // (0, 0) for that sample.
            if (tanLen < 0.0001f) tanLen = 1f;
            float nx = -tan[1] / tanLen;
            float ny = tan[0] / tanLen;

            // Scale normalized perpendicular to screen pixels
            nx *= screenH;
            // The normal is computed in normalized space, then stretched by the screen aspect and
            // renormalized, so width is measured in pixels along the true screen-space
            // perpendicular.
            ny *= screenW;
            float nLen = (float) Math.sqrt(nx * nx + ny * ny);
            if (nLen < 0.0001f) nLen = 1f;
            nx /= nLen;
            ny /= nLen;

            // Width at this point
            float w = width;
            // Width falls linearly from 100% at t = 0 to 40% at the revealed end, e.g. halfway
            // through the reveal the factor is 0.7.
            if (taper) {
                // Wider at start, narrower at end
                float taperFactor = 1f - 0.6f * (t / Math.max(drawProgress, 0.01f));
                w *= taperFactor;
            }

            // Half the width goes to each side of the curve, so the full strip is w pixels wide.
            float halfW = w * 0.5f;

            // Alpha along the strip — faint at the start, full at the revealed end
            float trailFade = 0.4f + 0.6f * (t / Math.max(drawProgress, 0.01f));
            float a = alpha * trailFade;

            // Strip vertices alternate between left and right offsets
            buf.func_225582_a_(px + nx * halfW, py + ny * halfW, 0.0D)
               .func_227885_a_(r, g, b, a)
               .func_181675_d();
            // Left then right, in the same order each time, so GL_TRIANGLE_STRIP (mode 5) joins
            // consecutive pairs into quads without twisting.
            buf.func_225582_a_(px - nx * halfW, py - ny * halfW, 0.0D)
               .func_227885_a_(r, g, b, a)
               .func_181675_d();
        }

        // Tessellator.draw() submits the buffer
        tess.func_78381_a();
    }
}
