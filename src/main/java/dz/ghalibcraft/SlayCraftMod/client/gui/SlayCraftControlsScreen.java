/*
 * Key-binding screen built on ControlsScreen with the SlayCraft look. Both backdrop hooks draw
 * SlayCraftMenuBase.drawSubChrome instead of the inherited background, and func_230430_a_ adds a
 * dimmed title and an entry fade after the superclass has rendered. overlayAlpha is the fade
 * state: it is decremented in func_231023_e_ and read only during rendering.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.screen.ControlsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Écran des contrôles (raccourcis clavier) en français.
 * Hérite de ControlsScreen pour le système de touches.
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftControlsScreen extends ControlsScreen {

    private float overlayAlpha = 1.0f;

    public SlayCraftControlsScreen(Screen parent, GameSettings settings) {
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

        // Titre en haut de l'écran
        this.field_230712_o_.func_238421_b_(ms, "\u2014 CONTR\u00d4LES \u2014", SlayCraftMenuBase.ITEM_X, this.field_230709_l_ * 10 / 100, SlayCraftMenuBase.DIM);

        // Fondu d'entrée : voile noir qui s'estompe à chaque tick
        if (overlayAlpha > 0.001f) {
            int a = Math.min((int)(overlayAlpha * 255f), 255);
            // The alpha goes in the top byte with zero colour bits, so 1.0 gives a = 255
            // (0xFF000000, solid black), and 0.52 after four decrements gives a = 132.
            func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, (a << 24));
        }
    }
}
