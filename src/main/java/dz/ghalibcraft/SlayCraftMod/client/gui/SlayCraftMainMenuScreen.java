/*
 * Title screen drawn by hand on SlayCraftMenuBase: a full-screen image cycling through
 * BG_TEXTURES, a translucent left panel with a soft edge, a large JOUER label, three smaller text
 * entries and two corner captions. updateHover and func_231044_a_ each recompute positions from
 * the current height, FONT_H and the base-class scales, so the hit boxes follow the drawn text at
 * any window size. func_231023_e_ advances the background counter, and func_230430_a_ refreshes
 * the hover flags before drawing. Clicks hand off to a ConnectingScreen, SlayCraftOptionsScreen,
 * an external URL or transitionToQuit.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.opengl.GL11;

/**
 * Menu principal SlayCraftMod.
 * Fond : pixelart_1.png / pixelart_2.png, change toutes les 3 minutes.
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftMainMenuScreen extends SlayCraftMenuBase {

    // ── Background images ────────────────────────────────────────────────────
    private static final List<ResourceLocation> BG_TEXTURES = new ArrayList<>();

    /**
     * This is the index of the BG_TEXTURES entry being drawn. It only moves forward modulo the
     * list size, so with two textures it alternates 0, 1, 0.
     */
    private int bgIndex    = 0;
    private int tickCounter = 0;
    private static final int BG_CHANGE_INTERVAL = 3600; // 3 minutes at 20 ticks/sec

    // ── Palette ───────────────────────────────────────────────────────────────
    private static final int COL_RED       = 0xFFCC2222;
    private static final int COL_RED_HOVER = 0xFFFF5555;
    private static final int COL_WHITE     = 0xFFDDDDDD;
    /**
     * Alpha 0xDD keeps the panel mostly opaque while letting the background image show faintly
     * through.
     */
    private static final int COL_PANEL     = 0xDD0B0C14;  // semi-transparent dark panel

    // Items du panneau : PLAY est le seul grand bouton ; tous les autres sont équivalents en petit.
    private static final String[] SMALL_ITEMS = { "SITE WEB", "OPTIONS", "QUITTER" };

    // ── Hover state ───────────────────────────────────────────────────────────
    private boolean hoverPlay    = false;
    /**
     * -1 means no secondary item is under the cursor; any other value is an index into
     * SMALL_ITEMS. updateHover rewrites it every frame.
     */
    private int     hoverSmall   = -1;

    // ─────────────────────────────────────────────────────────────────────────

    public SlayCraftMainMenuScreen() {
        super(new StringTextComponent("SlayCraft"));
    }

    static {
        // Chargement de toutes les images de fond (tourne dans l'ordre de la liste).
        BG_TEXTURES.add(new ResourceLocation("slaycraftmod", "textures/gui/pixelart_1.png"));
        BG_TEXTURES.add(new ResourceLocation("slaycraftmod", "textures/gui/pixelart_2.png"));
    }

    @Override
    public boolean func_231177_au__() { return false; }

    @Override
    public boolean func_231178_ax__() { return false; }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();

        // Rotation du fond toutes les BG_CHANGE_INTERVAL ticks
        tickCounter++;
        // tickCounter counts func_231023_e_ calls since the last switch and is reset when it
        // reaches BG_CHANGE_INTERVAL. The isEmpty guard prevents a modulo by zero.
        if (tickCounter >= BG_CHANGE_INTERVAL) {
            tickCounter = 0;
            if (!BG_TEXTURES.isEmpty()) {
                bgIndex = (bgIndex + 1) % BG_TEXTURES.size();
            }
        }
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTick) {
        // 1. Fond d'écran plein écran
        drawBackground(ms);

        // 2. Panneau gauche semi-transparent (37 % de la largeur)
        int panelW = field_230708_k_ * 37 / 100;
        func_238467_a_(ms, 0, 0, panelW, field_230709_l_, COL_PANEL);
        // panelW is 37% of the width, for example 480 → 177. The 20-pixel strip after it is given
        // COL_PANEL and the same colour at zero alpha, so the panel has no hard edge.
        func_238468_a_(ms, panelW, 0, panelW + 20, field_230709_l_, COL_PANEL, 0x000B0C14);

        // 3. Hover maintenant pour que l'échelle d'état de survol soit disponible
        updateHover(mouseX, mouseY);

        // 4. Échelles des éléments ; le panneau s'adapte à toute résolution.
        float ps  = primaryScale();
        float is  = itemScale();
        float ls  = labelScale();
        // The row pitch is 1.8 font heights at item scale; for FONT_H 9 and a scale of 1.0 this
        // gives (int) 16.2 = 16.
        int isp = (int)(FONT_H * is * 1.8f);   // espacement selon l'échelle d'élément

        // 5. Étiquette marque
        drawText(ms, "✦ SLAYCRAFTMOD ✦", 28, field_230709_l_ * 6 / 100, ls, COL_WHITE);

        // 6. Grand PLAY
        int playY = field_230709_l_ * 30 / 100;
        // The top sits at 30% of the height, which is the same y that isOverPlay tests.
        drawText(ms, "JOUER", 28, playY, ps, hoverPlay ? COL_RED_HOVER : COL_RED);

        // 7. Éléments secondaires
        int smallY0 = field_230709_l_ * 55 / 100;
        for (int i = 0; i < SMALL_ITEMS.length; i++) {
            boolean hov = hoverSmall == i;
            int y = smallY0 + i * isp;
            if (hov) {
                // The hovered entry starts at x 16 instead of 28, gets a ► prefix and turns red.
                drawText(ms, "► " + SMALL_ITEMS[i], 16, y, is, COL_RED);
            } else {
                drawText(ms, SMALL_ITEMS[i], 28, y, is, COL_WHITE);
            }
        }

        // 8. En-tête / pied de page
        String ver = "Breath of legends v1.16.5";
        // Right-aligns the caption 5 pixels from the edge: a 480-wide screen and a text 100 pixels
        // wide at label scale give x = 375. The bottom caption uses the same rule, 3 pixels above
        // the bottom edge.
        int verW = (int)(field_230712_o_.func_78256_a(ver) * ls);
        drawTextWithBackground(ms, ver, field_230708_k_ - verW - 5, 4, ls, COL_WHITE);

        String copy = "BREATH OF LEGENDS 2026 - TOUS DROITS RESERVES";
        int cpW = (int)(field_230712_o_.func_78256_a(copy) * ls);
        drawTextWithBackground(ms, copy, field_230708_k_ - cpW - 5, field_230709_l_ - (int)(FONT_H * ls) - 3, ls, COL_WHITE);

        // 9. Transition fondu entrant
        drawFadeOverlay(ms);
    }

    @Override
    public boolean func_231044_a_(double mx, double my, int btn) {
        // The base class gets the first chance at every click, and only button 0 is handled after
        // that.
        if (super.func_231044_a_(mx, my, btn)) return true;
        if (btn != 0) return false;

        // PLAY → se connecter au serveur (adresse "hôte:port" de -Dslaycraft.server)
        if (isOverPlay(mx, my)) {
            // The server comes from the slaycraft.server system property, or a built-in fallback,
            // split on ':'. A connection starts only when a second part of 1–5 digits is present;
            // otherwise the click is still consumed and nothing happens.
            String[] server = System.getProperty("slaycraft.server", "203.0.113.10:54219").split(":");
            if (server.length > 1 && server[1].matches("\\d{1,5}")) {
                field_230706_i_.func_147108_a(new ConnectingScreen(this, field_230706_i_, server[0], Integer.parseInt(server[1])));
            }
            return true;
        }
        // Éléments secondaires
        float is = itemScale();
        int smallY0 = field_230709_l_ * 55 / 100;
        int isp = (int)(FONT_H * is * 1.8f);
        for (int i = 0; i < SMALL_ITEMS.length; i++) {
            int y = smallY0 + i * isp;
            int w = (int)(field_230712_o_.func_78256_a(SMALL_ITEMS[i]) * is);
            int h = (int)(FONT_H * is);
            // This box matches updateHover: x runs from 28 to 28 plus the scaled text width, y to
            // y plus the scaled font height, and both bounds are inclusive.
            if (mx >= 28 && mx <= 28 + w && my >= y && my <= y + h) {
                onSmallItemClick(i);
                return true;
            }
        }
        return false;
    }

    private void onSmallItemClick(int i) {
        // Cases follow the SMALL_ITEMS order. Index 0 opens the external URL, 1 opens
        // SlayCraftOptionsScreen through transitionTo, and 2 calls transitionToQuit; any other
        // index does nothing.
        switch (i) {
            case 0: Util.func_110647_a().func_195640_a("https://mod-homepage.example/"); break;
            case 1: transitionTo(new SlayCraftOptionsScreen(this)); break;
            case 2: transitionToQuit(); break;
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    //  Helpers privés
    // ────────────────────────────────────────────────────────────────────────

    /** Dessine l'image de fond actuelle en plein écran. */
    private void drawBackground(MatrixStack ms) {
        if (BG_TEXTURES.isEmpty()) return;
        ResourceLocation tex = BG_TEXTURES.get(bgIndex);
        RenderSystem.enableTexture();
        // A white colour and the default blend function draw the texture untinted while keeping
        // its alpha. Blending is switched off again after drawing.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        this.field_230706_i_.func_110434_K().func_110577_a(tex);
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        // Four vertices with UVs 0–1 stretch the whole texture over the screen.
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // The vertices run bottom-left, bottom-right, top-right, top-left, with V = 1 on the
        // bottom edge so the image stays upright. It is stretched to the window whatever its
        // aspect ratio.
        buf.func_225582_a_(0,               field_230709_l_, 0).func_225583_a_(0F, 1F).func_181675_d();
        buf.func_225582_a_(field_230708_k_, field_230709_l_, 0).func_225583_a_(1F, 1F).func_181675_d();
        buf.func_225582_a_(field_230708_k_, 0,               0).func_225583_a_(1F, 0F).func_181675_d();
        buf.func_225582_a_(0,               0,               0).func_225583_a_(0F, 0F).func_181675_d();
        tess.func_78381_a();
        RenderSystem.disableBlend();
    }

    /** Met à jour les drapeaux de survol pour PLAY et les éléments secondaires. */
    private void updateHover(int mx, int my) {
        hoverPlay = isOverPlay(mx, my);

        float is = itemScale();
        // Resetting to -1 before the loop is what clears the highlight once the cursor leaves all
        // entries. The loop stops at the first match.
        hoverSmall = -1;
        int smallY0 = field_230709_l_ * 55 / 100;
        int isp = (int)(FONT_H * is * 1.8f);
        for (int i = 0; i < SMALL_ITEMS.length; i++) {
            int y = smallY0 + i * isp;
            int w = (int)(field_230712_o_.func_78256_a(SMALL_ITEMS[i]) * is);
            int h = (int)(FONT_H * is);
            if (mx >= 28 && mx <= 28 + w && my >= y && my <= y + h) {
                hoverSmall = i; break;
            }
        }
    }

    /** Retourne true si le curseur est au-dessus du PLAY à l'échelle actuelle. */
    private boolean isOverPlay(double mx, double my) {
        // Uses the same geometry as the drawn JOUER label: x 28, y at 30% of the height (72 on a
        // 240-high screen), and the label's width and font height at primary scale.
        float ps = primaryScale();
        int x = 28;
        int y = field_230709_l_ * 30 / 100;
        int w = (int)(field_230712_o_.func_78256_a("JOUER") * ps);
        int h = (int)(FONT_H * ps);
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }
}
