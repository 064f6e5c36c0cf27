package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.screen.LanguageScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.resources.LanguageManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Écran de langue en français.
 * Hérite de LanguageScreen de Minecraft pour la liste des langues.
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftLanguageScreen extends LanguageScreen {

    /**
     * Fade opacity drops by 0.12 per tick from 1.0, so the veil clears in about 9 ticks.
     */
    private float overlayAlpha = 1.0f;

    public SlayCraftLanguageScreen(Screen parent, GameSettings settings,
                                    LanguageManager languageManager) {
        super(parent, settings, languageManager);
    }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        // Clamped at 0; once there, the overlay is no longer drawn.
        overlayAlpha = Math.max(overlayAlpha - 0.12f, 0f);
    }

    @Override
    public void func_230446_a_(MatrixStack ms) {
        // Custom chrome replaces the vanilla background over the full screen.
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    public void func_238651_a_(MatrixStack ms, int vOffset) {
        SlayCraftMenuBase.drawSubChrome(ms, this.field_230708_k_, this.field_230709_l_);
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTick) {
        super.func_230430_a_(ms, mouseX, mouseY, partialTick);

        // Title sits 32 pixels from the left, at 10% of the screen height.
        this.field_230712_o_.func_238421_b_(ms,
            "\u2014 LANGUE \u2014",
            SlayCraftMenuBase.ITEM_X, this.field_230709_l_ * 10 / 100,
            SlayCraftMenuBase.DIM);

        // Fondu d'entrée : voile noir qui s'estompe à chaque tick
        if (overlayAlpha > 0.001f) {
            // Capped at 255 before shifting into the alpha byte; RGB stays 0 for a black veil.
            int a = Math.min((int)(overlayAlpha * 255f), 255);
            func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, (a << 24));
        }
    }
}
