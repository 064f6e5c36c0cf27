package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Shared base class for all SlayCraft menu/settings screens.
 *
 * <p>Text scales are derived from the screen height, with a lower bound for each
 * kind of element, so the layout follows the size of the GUI window.
 */
@OnlyIn(Dist.CLIENT)
public abstract class SlayCraftMenuBase extends Screen {

    // ── Colour palette ────────────────────────────────────────────
    protected static final int BG        = 0xFF0A0B10;
    protected static final int PANEL     = 0xFF0E0F1C;
    protected static final int ACCENT_RED = 0xFFCC2222;
    protected static final int RED_HOT   = 0xFFFF4444;
    protected static final int SEP       = 0xFF1C1D2E;

    public  static final int WHITE      = 0xFFDDDDDD;
    public  static final int DIM        = 0xFF55566A;

    // ── Responsive layout constants ───────────────────────────────

    /** Fixed x position for ALL text — left margin. */
    public static final int  ITEM_X = 32;

    /**
     * Base pixel height of one line of vanilla Minecraft text.
     * We multiply this by our computed scale to get the expected rendered height.
     */
    protected static final int FONT_H = 9;

    /** Main section heading — scales with 8 % of screen height, at least 1.5. */
    protected float primaryScale() { return Math.max(1.5f, this.field_230709_l_ * 0.08f / FONT_H); }
    /** Menu items — scales with 4.5 % of screen height, at least 1.0. */
    protected float itemScale()    { return Math.max(1.0f, this.field_230709_l_ * 0.045f/ FONT_H); }
    /** Small labels / hints — scales with 2.5 % of screen height, at least 0.8. */
    protected float labelScale()   { return Math.max(0.8f, this.field_230709_l_ * 0.025f/ FONT_H); }

    // ── Fade animation ────────────────────────────────────────────
    protected float   overlayAlpha = 1.0f;
    /**
     * While set, each tick raises the overlay toward opaque, and once fully opaque it performs the
     * pending screen change or quit.
     */
    protected boolean fadingOut    = false;
    protected boolean quitting     = false;
    protected Screen  pendingScreen = null;

    // ── Hover state ───────────────────────────────────────────────
    protected int hoverItem = -1;

    protected SlayCraftMenuBase(ITextComponent title) { super(title); }

    // ── Fade lifecycle ────────────────────────────────────────────

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // Resetting here means a screen that is shown again (for example after returning from a
        // child screen) fades back in instead of staying black or replaying an old transition.
        overlayAlpha = 1.0f; fadingOut = false; quitting = false; pendingScreen = null;
    }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        if (fadingOut) {
            // At 0.15 per tick a fade-out from fully clear reaches opaque in 7 ticks; the fade-in
            // at 0.12 per tick clears from opaque in 9 ticks.
            overlayAlpha = Math.min(overlayAlpha + 0.15f, 1.0f);
            if (overlayAlpha >= 1.0f) {
                // The switch happens only once the overlay is fully opaque, so the next screen
                // never appears over a half-faded frame.
                if (quitting) this.field_230706_i_.func_71400_g();
                else this.field_230706_i_.func_147108_a(pendingScreen);
            }
        } else {
            overlayAlpha = Math.max(overlayAlpha - 0.12f, 0.0f);
        }
    }

    protected void transitionTo(Screen target) {
        // The first request wins; later calls during a fade are ignored so the target cannot
        // change partway through.
        if (!fadingOut) { fadingOut = true; pendingScreen = target; }
    }

    protected void transitionToQuit() {
        if (!fadingOut) { fadingOut = true; quitting = true; }
    }

    @Override
    public boolean func_231044_a_(double mx, double my, int btn) {
        // Swallows every click during a fade-out so no second action starts while leaving the
        // screen.
        if (fadingOut) return true;
        return super.func_231044_a_(mx, my, btn);
    }

    // ── Shared drawing helpers ────────────────────────────────────

    protected void drawChrome(MatrixStack ms) {
        int pw = panelWidth();
        func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, BG);
        func_238467_a_(ms, 0, 0, pw,                      this.field_230709_l_, PANEL);
        func_238467_a_(ms, 0, 0, 3,                       this.field_230709_l_, ACCENT_RED);
        // Separator at 18 % of screen height
        int sepY = this.field_230709_l_ * 18 / 100;
        func_238467_a_(ms, ITEM_X - 26, sepY, pw - 4, sepY + 1, SEP);
    }

    protected void drawSectionLabel(MatrixStack ms, String label) {
        drawText(ms, label, ITEM_X, this.field_230709_l_ * 10 / 100, labelScale(), DIM);
    }

    protected void drawPrimaryItem(MatrixStack ms, String text, int y, boolean hovered) {
        int col = hovered ? RED_HOT : ACCENT_RED;
        drawText(ms, text, ITEM_X, y, primaryScale(), col);
    }

    protected void drawMenuItem(MatrixStack ms, String text, int y, boolean hovered) {
        float s = itemScale();
        // At item scale 1.0 this is 9 px, so the arrow text starts one font-height left of ITEM_X
        // and the label itself stays roughly aligned.
        int arrowOffset = (int)(s * FONT_H); // one font-height to the left for "► "
        if (hovered) {
            drawText(ms, "► " + text, ITEM_X - arrowOffset, y, s, RED_HOT);
        } else {
            drawText(ms, text, ITEM_X, y, s, WHITE);
        }
    }

    protected void drawHint(MatrixStack ms, String text, int x, int y) {
        drawText(ms, text, x, y, labelScale(), DIM);
    }

    protected void drawFadeOverlay(MatrixStack ms) {
        if (overlayAlpha > 0.001f) {
            // Only the alpha byte is set, so the overlay is black with the fade's opacity; the min
            // guards against rounding above 255.
            int a = Math.min((int)(overlayAlpha * 255), 255);
            func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, a << 24);
        }
    }

    // ── Panel geometry ────────────────────────────────────────────

    protected int panelWidth() { return this.field_230708_k_ * 38 / 100; }

    /** Y for the primary (large) item — 28 % of screen height (fully responsive). */
    protected int primaryY()   { return this.field_230709_l_ * 28 / 100; }

    /**
     * Y for menu item {@code i}.
     * First item starts at 50 % of screen height; spacing = item-scale × 1.8
     * so items never pile on top of each other on any resolution.
     */
    protected int itemY(int i) { return this.field_230709_l_ * 50 / 100 + i * itemSpacing(); }

    /**
     * Example: at a height of 480 the item scale is 480 × 0.045 / 9 = 2.4, so spacing is (int)(9 ×
     * 2.4 × 1.8) = 38 px.
     */
    protected int itemSpacing() { return (int)(FONT_H * itemScale() * 1.8f); }

    // ── Hit testing ───────────────────────────────────────────────

    /**
     * Returns {@code true} iff ({@code mx}, {@code my}) is within the bounding box
     * of {@code text} rendered at {@code scale}.
     *
     * <p>X bound uses the <em>actual</em> rendered pixel width via
     * {@code font.width(text) × scale} so no fixed constant is needed.
     */
    protected boolean isOver(double mx, double my, int x, int y, float scale, String text) {
        int w = (int)(this.field_230712_o_.func_78256_a(text) * scale);
        int h = (int)(FONT_H * scale);
        // Bounds are inclusive on both sides; the box starts at the text's top-left corner, so for
        // a hovered item drawn with the arrow shifted left, only the unshifted label's area
        // counts.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    protected boolean isOverPrimary(double mx, double my, int x, int y, String text) {
        return isOver(mx, my, x, y, primaryScale(), text);
    }

    protected boolean isOverItem(double mx, double my, int x, int y, String text) {
        return isOver(mx, my, x, y, itemScale(), text);
    }

    // ── Text rendering helpers ────────────────────────────────────

    /** Draws scaled text over a translucent black box with a 2 px margin. */
    protected void drawTextWithBackground(MatrixStack ms, String text, int x, int y, float scale, int color) {
        int w = (int)(this.field_230712_o_.func_78256_a(text) * scale);
        int h = (int)(FONT_H * scale);
        func_238467_a_(ms, x - 2, y - 2, x + w + 2, y + h + 2, 0xAA000000);
        drawText(ms, text, x, y, scale, color);
    }

    /**
     * Draws text with the vanilla font at the given scale.
     *
     * <p>Uses {@code ms.translate} + {@code ms.scale} so the matrix
     * maps (0, 0) → (x, y) in screen space; the draw call itself is always
     * at the origin.
     */
    protected void drawText(MatrixStack ms, String text, int x, int y, float scale, int argb) {
        ms.func_227860_a_();
        // Translate must come before scale so the position stays in unscaled screen pixels while
        // only the glyphs grow.
        ms.func_227861_a_(x, y, 0);
        ms.func_227862_a_(scale, scale, 1f);
        this.field_230712_o_.func_238405_a_(ms, text, 0, 0, argb);
        // Popping restores the matrix, so each call leaves the stack as it found it.
        ms.func_227865_b_();
    }

    // ── Shared sub-screen background chrome (used by sub-screens that don't extend base) ──

    /**
     * Draws the background, left panel and accent bar, plus a fading shadow strip
     * to the right of the panel.
     */
    public static void drawSubChrome(MatrixStack ms, int sw, int sh) {
        // Same 38 % width and colours as panelWidth and drawChrome, so sub-screens line up with
        // the base menus.
        int pw = sw * 38 / 100;
        func_238467_a_(ms, 0,    0, sw,       sh, BG);
        func_238467_a_(ms, 0,    0, pw,        sh, PANEL);
        func_238467_a_(ms, 0,    0, 3,         sh, ACCENT_RED);
        // Three strips of falling alpha (0xAA, 0x55, 0x1A) form a 20 px shadow fading out to the
        // right of the panel.
        func_238467_a_(ms, pw,       0, pw + 7,  sh, 0xAA0A0B10);
        func_238467_a_(ms, pw + 7,   0, pw + 14, sh, 0x550A0B10);
        func_238467_a_(ms, pw + 14,  0, pw + 20, sh, 0x1A0A0B10);
    }
}
