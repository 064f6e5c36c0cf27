package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.screen.OptionsSoundsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * SlayCraft-branded Sound Settings screen — extends vanilla {@link OptionsSoundsScreen}
 * so the sound-slider layout is generated as in vanilla.
 *
 * We override the background rendering to use the SlayCraft chrome, add
 * a "— SON —" section label drawn at vanilla font size and a fade-in overlay.
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftSoundSettingsScreen extends OptionsSoundsScreen {

    /**
     * Starts opaque so the screen fades in; there is no fade-out here, because leaving is handled
     * by the vanilla screen.
     */
    private float overlayAlpha = 1.0f;

    public SlayCraftSoundSettingsScreen(Screen parent, GameSettings settings) {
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
        // Replaces the vanilla background so the sliders are drawn over the SlayCraft panel.
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    @Override public void func_238651_a_(MatrixStack ms, int vOffset) {
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    // ── Render ────────────────────────────────────────────────────

    @Override
    public void func_230430_a_(MatrixStack ms, int mx, int my, float pt) {
        // The label and overlay are drawn after the vanilla widgets, so the fade covers them too.
        super.func_230430_a_(ms, mx, my, pt);

        // Section label
        this.field_230712_o_.func_238421_b_(ms, "— SON —", SlayCraftMenuBase.ITEM_X, this.field_230709_l_ * 10 / 100, SlayCraftMenuBase.DIM);

        if (overlayAlpha > 0.001f) {
            int a = Math.min((int)(overlayAlpha * 255), 255);
            func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, a << 24);
        }
    }
}
