/*
 * Pause menu with one large resume entry and two smaller entries, drawn on the shared chrome.
 * Render refreshes hoverPrimary and hoverItem from the mouse, and the click handler acts on those
 * flags from the last frame. Resuming closes the screen at once with no fade. Options fades to an
 * options screen that keeps this menu as its parent. Quitting leaves the world at once and opens
 * the main menu.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.DirtMessageScreen;
import net.minecraft.realms.RealmsBridgeScreen;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

/**
 * SlayCraft immersive in-game pause menu.
 *
 * All text is drawn with the vanilla font, scaled via the MatrixStack.
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftPauseMenuScreen extends SlayCraftMenuBase {

    private static final String   PRIMARY_LABEL = "REPRENDRE";
    /**
     * The click handler tests these indices directly: 0 opens options and 1 quits the world.
     */
    private static final String[] ITEMS         = { "OPTIONS", "QUITTER LA PARTIE" };
    /**
     * Kept apart from hoverItem because the resume entry has its own position and the larger
     * primary scale; both are rewritten on every frame.
     */
    private boolean hoverPrimary = false;

    public SlayCraftPauseMenuScreen() {
        super(new StringTextComponent("Pause"));
    }

    // ── Render ────────────────────────────────────────────────────

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partial) {
        updateHover(mouseX, mouseY);
        drawChrome(ms);
        drawSectionLabel(ms, " PAUSE ");
        drawPrimaryItem(ms, PRIMARY_LABEL, primaryY(), hoverPrimary);
        for (int i = 0; i < ITEMS.length; i++)
            drawMenuItem(ms, ITEMS[i], itemY(i), hoverItem == i);
        String hint = "ESC · reprendre";
        // Right-aligned with the same scaled-width margins as the options screen hint.
        drawHint(ms, hint, this.field_230708_k_ - (int)(this.field_230712_o_.func_78256_a(hint) * labelScale()) - 6, this.field_230709_l_ - (int)(FONT_H * labelScale()) - 4);
        drawFadeOverlay(ms);
    }

    // ── Input ─────────────────────────────────────────────────────

    @Override
    public boolean func_231044_a_(double mx, double my, int btn) {
        // A running fade makes the base return true, so the click is consumed here.
        if (super.func_231044_a_(mx, my, btn)) return true;
        if (btn != 0) return false;

        if (hoverPrimary) {
            this.field_230706_i_.func_147108_a(null); // null = resume
            return true;
        }
        if (hoverItem == 0) { transitionTo(new SlayCraftOptionsScreen(this)); return true; }
        if (hoverItem == 1) {
            // Quit world → main menu
            boolean isSingleplayer = this.field_230706_i_.func_71387_A();
            boolean isRealms       = this.field_230706_i_.func_181540_al();
            this.field_230706_i_.field_71441_e.func_72882_A();
            // Singleplayer unloads while a saving-level message screen is displayed; other
            // sessions use the unload call without a screen.
            if (isSingleplayer)
                this.field_230706_i_.func_213231_b(
                        new DirtMessageScreen(new TranslationTextComponent("menu.savingLevel")));
            else
                this.field_230706_i_.func_213254_o();

            if (isSingleplayer)
                this.field_230706_i_.func_147108_a(new SlayCraftMainMenuScreen());
            else if (isRealms) {
                // For Realms, the bridge is handed a fresh main menu instead of having it shown
                // directly.
                RealmsBridgeScreen bridge = new RealmsBridgeScreen();
                bridge.func_231394_a_(new SlayCraftMainMenuScreen());
            } else {
                this.field_230706_i_.func_147108_a(new SlayCraftMainMenuScreen());
            }
            return true;
        }
        // A click that hits no entry is reported as unhandled.
        return false;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Like REPRENDRE, Escape resumes without a fade.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.field_230706_i_.func_147108_a(null);
            return true;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    // ── Hit testing ───────────────────────────────────────────────

    private void updateHover(double mx, double my) {
        hoverPrimary = isOverPrimary(mx, my, ITEM_X, primaryY(), PRIMARY_LABEL);
        hoverItem    = -1;
        // The loop stops at the first hit, so overlapping boxes resolve to the lower index.
        for (int i = 0; i < ITEMS.length; i++)
            if (isOverItem(mx, my, ITEM_X, itemY(i), ITEMS[i])) { hoverItem = i; break; }
    }
}
