/*
 * Shows a left-aligned list of six option entries on the shared chrome and opens one settings
 * screen per entry through the base class fade. Each frame, render works out which entry the mouse
 * is over and stores it in hoverItem. A later left click reads that stored index instead of
 * testing the click position, so it acts on the entry under the pointer at the last frame. Escape
 * and the last entry both fade back to the screen passed to the constructor.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

/**
 * SlayCraft custom options menu — left-aligned list of option categories.
 * ESC / RETOUR → back to parent screen.
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftOptionsScreen extends SlayCraftMenuBase {

    /**
     * Screen shown again by Escape and by the last entry, once the base tick finishes the
     * fade-out.
     */
    private final Screen parent;

    /**
     * handleClick maps indices 0 to 5 onto these labels, so adding or reordering an entry means
     * updating its switch too.
     */
    private static final String[] ITEMS = {
        "VIDÉO", "SON", "CONTRÔLES", "ACCESSIBILITÉ", "LANGUE", "RETOUR"
    };

    public SlayCraftOptionsScreen(Screen parent) {
        super(new StringTextComponent("Options"));
        this.parent = parent;
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partial) {
        updateHover(mouseX, mouseY);
        drawChrome(ms);
        drawSectionLabel(ms, "— OPTIONS —");
        for (int i = 0; i < ITEMS.length; i++)
            drawMenuItem(ms, ITEMS[i], optionItemY(i), hoverItem == i);
        // Right-aligns the hint using its scaled width, 6 px from the right edge and 4 px from the
        // bottom. At width 320 and height 240, labelScale is 0.8, so a 60 px string starts at x =
        // 320 − 48 − 6 = 266.
        drawHint(ms, "ESC · retour", this.field_230708_k_ - (int)(this.field_230712_o_.func_78256_a("ESC · retour") * labelScale()) - 6, this.field_230709_l_ - (int)(FONT_H * labelScale()) - 4);
        drawFadeOverlay(ms);
    }

    @Override
    public boolean func_231044_a_(double mx, double my, int btn) {
        // The base returns true while a fade is running, so the click is swallowed and cannot
        // start a second transition.
        if (super.func_231044_a_(mx, my, btn)) return true;
        if (btn != 0) return false;
        if (hoverItem >= 0) { handleClick(hoverItem); return true; }
        return false;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Escape goes back to the parent with the same fade as the RETOUR item.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { transitionTo(parent); return true; }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    private void handleClick(int index) {
        switch (index) {
            // Each sub-screen gets this screen as its parent along with the client's game
            // settings; the language screen also takes a third value from the client.
            case 0 -> transitionTo(new SlayCraftVideoSettingsScreen(this,
                    this.field_230706_i_.field_71474_y));
            case 1 -> transitionTo(new SlayCraftSoundSettingsScreen(this,
                    this.field_230706_i_.field_71474_y));
            case 2 -> transitionTo(new SlayCraftControlsScreen(this,
                    this.field_230706_i_.field_71474_y));
            case 3 -> transitionTo(new SlayCraftAccessibilityScreen(this,
                    this.field_230706_i_.field_71474_y));
            case 4 -> transitionTo(new SlayCraftLanguageScreen(this,
                    this.field_230706_i_.field_71474_y,
                    this.field_230706_i_.func_135016_M()));
            case 5 -> transitionTo(parent);
        }
    }

    private void updateHover(double mx, double my) {
        hoverItem = -1;
        for (int i = 0; i < ITEMS.length; i++)
            if (isOverItem(mx, my, ITEM_X, optionItemY(i), ITEMS[i])) { hoverItem = i; break; }
    }

    /**
     * Items start at 28 % of the height instead of the base itemY's 50 %, with the same spacing.
     * At height 240, itemScale is max(1.0, 1.2) = 1.2, spacing is (int)(9 × 1.2 × 1.8) = 19 and
     * the start is 67, so index 2 sits at y = 105.
     */
    private int optionItemY(int index) {
        int startY  = this.field_230709_l_ * 28 / 100;
        int spacing = (int)(FONT_H * itemScale() * 1.8f);
        return startY + index * spacing;
    }
}
