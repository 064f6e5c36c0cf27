/*
 * Shows a breathing stamina bar above the hotbar while a katana is held, and handles the
 * focused-breathing key on the client. Each client tick decides whether focusing is allowed and
 * held. It hands that state to BreathingMeter, tells the server only when the state flips, ticks
 * the meter and eases hudOpacity toward its target. Each frame, once the whole overlay is drawn,
 * the bar is built from colored quads: background, glow, fill, flash, border and the stamina text.
 * All state lives in static fields shared by the two handlers.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.animation.BreathingMeter;
import dz.ghalibcraft.SlayCraftMod.client.input.Keybinds;
import dz.ghalibcraft.SlayCraftMod.client.vfx.BreathingColors;
import dz.ghalibcraft.SlayCraftMod.client.vfx.SlashVFXManager;
import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketFocusBreathing;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.opengl.GL11;

/**
 * HUD barre de respiration — dessinée comme overlay post-rendu.
 *
 * Les rectangles sont dessinés en quads via le Tessellator.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class BreathingMeterHUD {

    /**
     * The bar is 100 by 6 pixels and sits 40 pixels above the bottom of the screen.
     */
    private static final int BAR_WIDTH  = 100;
    private static final int BAR_HEIGHT = 6;
    private static final int BAR_Y_OFFSET = 40;
    private static final int BORDER_SIZE  = 1;

    /**
     * Written by the tick handler and read by the render handler; it runs from 0 to 1.
     */
    private static float hudOpacity    = 0.0f;
    /**
     * Each tick closes 8% of the gap to the target. Starting from 0, one tick gives 0.08 and two
     * give about 0.154, until the value snaps to 1 above 0.99.
     */
    private static final float FADE_SPEED = 0.08f;

    /**
     * Last value sent to the server, so a packet goes out only when focusing starts or stops.
     */
    private static boolean lastFocusState = false;

    // ── Tick : input + opacité ────────────────────────────────────────────────

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        boolean holdingKatana = isHoldingKatana(mc);

        // Focusing needs a held katana, the two player-state checks and no open screen
        // (field_71462_r is null).
        boolean canFocus = holdingKatana
            && mc.field_71439_g.func_233570_aj_()
            && !mc.field_71439_g.func_70051_ag()
            && mc.field_71462_r == null;

        boolean isFocusing = canFocus && Keybinds.BREATHE_FOCUS.func_151470_d();
        BreathingMeter.setFocusedBreathing(isFocusing);

        if (isFocusing != lastFocusState) {
            SlayCraftMod.NETWORK.sendToServer(new PacketFocusBreathing(isFocusing));
            lastFocusState = isFocusing;
        }

        // The meter ticks after the focus state is set, so it uses this tick's state.
        BreathingMeter.tick();

        float targetOpacity = holdingKatana ? 1.0f : 0.0f;
        hudOpacity += (targetOpacity - hudOpacity) * FADE_SPEED;
        if (hudOpacity < 0.01f) hudOpacity = 0.0f;
        if (hudOpacity > 0.99f) hudOpacity = 1.0f;
    }

    // ── Render post ───────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL element is used, so the bar draws once per frame after the rest of the
        // overlay.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (hudOpacity <= 0.01f) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        int screenW = mc.func_228018_at_().func_198107_o();
        int screenH = mc.func_228018_at_().func_198087_p();
        // Centered horizontally: a screen 427 wide gives barX 163.
        int barX = (screenW - BAR_WIDTH) / 2;
        int barY = screenH - BAR_Y_OFFSET;

        MatrixStack ms = event.getMatrixStack();

        // 1. Couleur de souffle active
        BreathingColors.SlashColor color = resolveColor(mc);

        // 2. Ratio stamina affiché
        float ratio = BreathingMeter.getDisplayRatio();

        // 3. Clignotement si stamina basse
        float flickerAlpha = hudOpacity;
        if (BreathingMeter.isLow()) {
            // The pulse swings between 0 and 1, so the alpha scales between 0.6 and 1.0 over a
            // cycle of about 785 ms.
            float pulse = (float) (0.5 + 0.5 * Math.sin(System.currentTimeMillis() * 0.008));
            flickerAlpha *= 0.6f + 0.4f * pulse;
        }

        // 4. Dessiner la barre via quads simples
        drawBarBackground(barX, barY, flickerAlpha);
        // The glow is drawn at 40% alpha before the fill, so the fill covers its middle.
        drawBarGlow(barX, barY, ratio, color, flickerAlpha * 0.4f);
        drawBarFill(barX, barY, ratio, color, flickerAlpha);

        // 5. Flash sur consommation
        if (BreathingMeter.isFlashing()) {
            // A white copy of the fill is laid over at half alpha while the meter is flashing.
            drawBarFill(barX, barY, ratio, new BreathingColors.SlashColor(1, 1, 1, 1.0f, 1.0f, 1.0f), flickerAlpha * 0.5f);
        }

        // 6. Bordure colorée
        drawBarBorder(barX, barY, color, flickerAlpha);

        // 7. Texte numérique centré au-dessus de la barre
        String text = "§7呼吸 §f" + (int) BreathingMeter.getStamina() + "§7/§f" + (int) BreathingMeter.getMaxStamina();
        // At low stamina the current value is shown in red.
        if (BreathingMeter.isLow()) {
            text = "§7呼吸 §c" + (int) BreathingMeter.getStamina() + "§7/§f" + (int) BreathingMeter.getMaxStamina();
        }

        int textX = screenW / 2;
        int textY = barY - 11;
        // The alpha goes into the top byte of the color. For example, flickerAlpha 0.5 gives 127
        // << 24. At zero the text is not drawn at all.
        int textAlpha = (int)(flickerAlpha * 255) << 24;
        if (textAlpha != 0) {
            AbstractGui.func_238471_a_(ms, mc.field_71466_p, text, textX, textY, 0xFFFFFF | textAlpha);
            // Indicateur "集中" si focused
            if (BreathingMeter.isFocusedBreathing()) {
                // The focus label pulses between 70% and 100% of the bar's alpha.
                float pulse = (float)(0.7 + 0.3 * Math.sin(System.currentTimeMillis() * 0.006));
                int fa = (int)(flickerAlpha * pulse * 255) << 24;
                AbstractGui.func_238471_a_(ms, mc.field_71466_p, "§b§l— 集中 —", textX, textY - 11, 0x55FFFF | fa);
            }
        }
    }

    // ── Primitive : draw filled rect via Tessellator ─────────────────────────

    private static void drawBarBackground(int x, int y, float alpha) {
        // Fond sombre avec bordure
        drawRect(x - BORDER_SIZE, y - BORDER_SIZE,
            BAR_WIDTH + BORDER_SIZE * 2, BAR_HEIGHT + BORDER_SIZE * 2,
            0.05f, 0.05f, 0.05f, alpha * 0.75f);
    }

    /**
     * The fill width is the truncated share of 100 pixels: a ratio of 0.456 gives 45, and below
     * 0.01 nothing is drawn.
     */
    private static void drawBarFill(int x, int y, float ratio, BreathingColors.SlashColor color, float alpha) {
        int fillW = (int)(BAR_WIDTH * ratio);
        if (fillW <= 0) return;
        drawRect(x, y, fillW, BAR_HEIGHT, color.coreR, color.coreG, color.coreB, alpha * 0.9f);
    }

    /**
     * The glow box reaches 2 pixels beyond the fill on every side.
     */
    private static void drawBarGlow(int x, int y, float ratio, BreathingColors.SlashColor color, float alphaMul) {
        int fillW = (int)(BAR_WIDTH * ratio);
        if (fillW <= 0) return;
        int pad = 2;
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        drawRect(x - pad, y - pad,
            fillW + pad * 2, BAR_HEIGHT + pad * 2,
            color.glowR, color.glowG, color.glowB, alphaMul);
        RenderSystem.defaultBlendFunc();
    }

    /**
     * The border uses the core color and alpha scaled to 60%. The top and bottom strips span the
     * full width plus 2, so the side strips only need the bar height.
     */
    private static void drawBarBorder(int x, int y, BreathingColors.SlashColor color, float alpha) {
        float br = color.coreR * 0.6f, bg = color.coreG * 0.6f, bb = color.coreB * 0.6f, ba = alpha * 0.6f;
        // Top, bottom, left, right — 1px lines
        drawRect(x - BORDER_SIZE, y - BORDER_SIZE,
            BAR_WIDTH + BORDER_SIZE * 2, BORDER_SIZE,
            br, bg, bb, ba);
        drawRect(x - BORDER_SIZE, y + BAR_HEIGHT,
            BAR_WIDTH + BORDER_SIZE * 2, BORDER_SIZE,
            br, bg, bb, ba);
        drawRect(x - BORDER_SIZE, y,
            BORDER_SIZE, BAR_HEIGHT,
            br, bg, bb, ba);
        drawRect(x + BAR_WIDTH, y,
            BORDER_SIZE, BAR_HEIGHT,
            br, bg, bb, ba);
    }

    /** Draw a filled rectangle using raw Tessellator quads — no custom format needed. */
    private static void drawRect(int x, int y, int w, int h, float r, float g, float b, float a) {
        // Nearly invisible rectangles are skipped.
        if (a <= 0.01f) return;
        // Texturing is off while the quads draw, so they show as flat color, and it is turned back
        // on afterwards.
        RenderSystem.disableTexture();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f); // POSITION_COLOR
        // The corners go bottom-left, bottom-right, top-right, top-left, all at z 0.
        buf.func_225582_a_(x,     y + h, 0).func_227885_a_(r, g, b, a).func_181675_d();
        buf.func_225582_a_(x + w, y + h, 0).func_227885_a_(r, g, b, a).func_181675_d();
        buf.func_225582_a_(x + w, y,     0).func_227885_a_(r, g, b, a).func_181675_d();
        buf.func_225582_a_(x,     y,     0).func_227885_a_(r, g, b, a).func_181675_d();
        tess.func_78381_a();

        RenderSystem.enableTexture();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static boolean isHoldingKatana(Minecraft mc) {
        // Only the main-hand item counts.
        if (mc.field_71439_g == null) return false;
        ItemStack held = mc.field_71439_g.func_184614_ca();
        return held.func_77973_b() instanceof KatanaItem
            || held.func_77973_b() instanceof DoubleKatanaItem;
    }

    /**
     * A SLAYER-class player holding a KatanaItem who has a breath type gets that breath type's
     * color. A DoubleKatanaItem, or any other case, falls back to SlashVFXManager's current style.
     * With no player, BreathingColors.DEFAULT is used.
     */
    private static BreathingColors.SlashColor resolveColor(Minecraft mc) {
        if (mc.field_71439_g == null) return BreathingColors.DEFAULT;
        ItemStack held = mc.field_71439_g.func_184614_ca();
        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        if (res == null) return BreathingColors.fromBreathingName(SlashVFXManager.getBreathingStyle());
        if (held.func_77973_b() instanceof KatanaItem
                && res.getBreathType() != null
                && res.getPlayerClass() != null
                && res.getPlayerClass().name().equals("SLAYER")) {
            return BreathingColors.fromBreathingName(res.getBreathType().name());
        }
        return BreathingColors.fromBreathingName(SlashVFXManager.getBreathingStyle());
    }
}
