/*
 * Accessibility options screen that keeps everything AccessibilityScreen provides but routes both
 * backdrop hooks to SlayCraftMenuBase.drawSubChrome, writes a dimmed title at a tenth of the
 * height, and covers the screen with a black veil that fades away. overlayAlpha holds the veil's
 * opacity: func_231023_e_ lowers it, and func_230430_a_ paints it after super, so it lies over the
 * inherited widgets.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.AccessibilityScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Écran d'accessibilité en français.
 * Hérite d'AccessibilityScreen (chemin MCP identique à vanilla).
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftAccessibilityScreen extends AccessibilityScreen {

    /**
     * Starts at 1.0 and loses 0.12 on each func_231023_e_ call. It reads 0.04 after eight calls
     * and is clamped to 0 on the ninth, after which no veil is painted.
     */
    private float overlayAlpha = 1.0f;

    public SlayCraftAccessibilityScreen(Screen parent, GameSettings settings) {
        super(parent, settings);
    }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        overlayAlpha = Math.max(overlayAlpha - 0.12f, 0f);
    }

    @Override
    public void func_230446_a_(MatrixStack ms) {
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    public void func_238651_a_(MatrixStack ms, int vOffset) {
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTick) {
        super.func_230430_a_(ms, mouseX, mouseY, partialTick);

        this.field_230712_o_.func_238421_b_(ms,
            "\u2014 ACCESSIBILIT\u00c9 \u2014",
            SlayCraftMenuBase.ITEM_X, this.field_230709_l_ * 10 / 100,
            SlayCraftMenuBase.DIM);

        // Fondu d'entrée : voile noir qui s'estompe à chaque tick
        if (overlayAlpha > 0.001f) {
            int a = Math.min((int)(overlayAlpha * 255f), 255);
            func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, (a << 24));
        }
    }
}
