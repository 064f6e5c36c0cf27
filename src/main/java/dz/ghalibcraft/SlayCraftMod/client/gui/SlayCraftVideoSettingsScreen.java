package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.VideoSettingsScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * SlayCraft-branded Video Settings screen — extends vanilla {@link VideoSettingsScreen}
 * so every slider, button and widget set is generated exactly as in a default
 * Minecraft installation.
 *
 * We override only:
 * <ul>
 *   <li>Background to draw the SlayCraft chrome panel (vanilla dirt replaced).</li>
 *   <li>A "— VIDÉO —" section label drawn at vanilla font size.</li>
 *   <li>A fade-in overlay that matches the pause-menu animation.</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftVideoSettingsScreen extends VideoSettingsScreen {

    /**
     * Starts opaque so this screen fades in the same way as the menus that open it.
     */
    private float overlayAlpha = 1.0f;

    public SlayCraftVideoSettingsScreen(Screen parent, GameSettings settings) {
        super(parent, settings);
    }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        overlayAlpha = Math.max(overlayAlpha - 0.12f, 0.0f);
    }

    // ── Background — replace vanilla dirt with SlayCraft chrome ───

    @Override
    public void func_230446_a_(MatrixStack ms) {
        // Both background hooks draw the same chrome so that no vanilla background shows through
        // in either case.
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    @Override public void func_238651_a_(MatrixStack ms, int vOffset) {
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    // ── Render ────────────────────────────────────────────────────

    @Override
    public void func_230430_a_(MatrixStack ms, int mx, int my, float pt) {
        // The overlay is drawn last so it covers the vanilla widgets during the fade-in.
        super.func_230430_a_(ms, mx, my, pt);

        // Section label
        this.field_230712_o_.func_238421_b_(ms, "— VIDÉO —", SlayCraftMenuBase.ITEM_X, this.field_230709_l_ * 10 / 100, SlayCraftMenuBase.DIM);

        if (overlayAlpha > 0.001f) {
            int a = Math.min((int)(overlayAlpha * 255), 255);
            func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, a << 24);
        }
    }
}
