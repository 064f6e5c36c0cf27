/*
 * Shows a full-screen picker of six demon types laid out as two rows of three cards, and sends the
 * chosen type to the server. The selected index and an animation counter are the only mutable
 * state; the key handler and the mouse handler change the index, and the render method reads both.
 * The render method also uses the counter to drive a pulsing red overlay and a vertical bob on
 * each card. Confirming, by Enter or by clicking the already-selected card, sends a
 * PacketSelectDemonType for that card and then calls func_231175_as__.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSelectDemonType;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

public class DemonTypeSelectionScreen extends Screen {

    /**
     * TYPES, COLORS and ICONS are parallel arrays indexed by card position. Card i sits at row i /
     * 3 and column i % 3, so entries 0–2 form the top row. The key, render and click code all
     * hard-code 6, so each array must keep exactly six entries.
     */
    private static final DemonType[] TYPES = {
        DemonType.SHADOW,
        DemonType.BLOOD,
        DemonType.ILLUSION,
        DemonType.TITAN,
        DemonType.ICE,
        DemonType.COMPASS
    };
    // Couleurs RGB pures, l'alpha est ajouté au rendu
    private static final int[] COLORS = {
        0x444466, // SHADOW - Gris bleuâtre foncé
        0xAA1111, // BLOOD - Rouge vif 
        0x884488, // ILLUSION - Violet magenta
        0xCC7700, // TITAN - Orange intense
        0x55AAAA, // ICE - Cyan
        0x888888 // COMPASS - Gris acier moyen
    };
    private static final String[] ICONS = {"\u2620", "\u2764", "\u2736", "\u2605", "\u2744", "\u2638"};

    /**
     * Always 0–5 and starts on the first card; every change goes through a modulo-6 step or a
     * hit-tested card index.
     */
    private int selIdx = 0;
    /**
     * Advanced by one on each call of func_231023_e_; it is only read as the phase of the sine
     * animations.
     */
    private int ticks = 0;

    public DemonTypeSelectionScreen() { super(new StringTextComponent("Art Sanguinaire")); }

    public boolean func_231177_au__() { return false; }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        ticks++;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // The + 6 keeps the left operand non-negative, because Java's % keeps the sign: from 0 it
        // gives (0 - 1 + 6) % 6 = 5, so the selection wraps to the last card.
        if (keyCode == GLFW.GLFW_KEY_LEFT) { selIdx = (selIdx - 1 + 6) % 6; return true; }
        if (keyCode == GLFW.GLFW_KEY_RIGHT) { selIdx = (selIdx + 1) % 6; return true; }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) { confirm(); return true; }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTick) {
        // Fond très sombre
        func_238467_a_(ms, 0, 0, field_230708_k_, field_230709_l_, 0xFF080004);
        // Overlay alpha swings between 0.04 and 0.20 around 0.12; at 0.04 rad per count, a full
        // pulse takes about 157 counts.
        drawScreenOverlay(0.5f, 0f, 0f, (float) (0.12 + 0.08 * Math.sin(ticks * 0.04)));

        int cx = field_230708_k_ / 2, cy = field_230709_l_ / 2;
        func_238471_a_(ms, field_230712_o_, "\u00a74\u00a7l\u00bb CHOISISSEZ VOTRE ART SANGUINAIRE \u00ab", cx, 15, 0xFFFFFF);
        
        // Grille 3x2
        int margin = 15;
        int cw = 110, ch = 140; // Largeur et hauteur d'une carte
        // With 110-wide cards and 15-pixel gaps, the grid is 3 × 110 + 2 × 15 = 360 wide, so sx =
        // cx - 180.
        int totalW = (3 * cw) + (2 * margin);
        int sx = cx - (totalW / 2);
        // The top row starts 147 above the centre (140 + 15 / 2 with integer division). The bottom
        // row starts at sy + 155, which is 8 below the centre.
        int sy = cy - ch - (margin / 2);

        // The selected card is drawn last so its ability box stays on top of the other cards.
        for (int k = 0; k < 6; k++) {
            // With selIdx = 2, k = 0..5 visits 3, 4, 5, 0, 1, 2, so every card is drawn exactly
            // once.
            int i = (selIdx + 1 + k) % 6;
            int row = i / 3;
            int col = i % 3;
            // Mouvement oscillant subtil
            float off = (float) Math.sin((ticks + i * 15) * 0.08) * 3.0f;
            
            int x1 = sx + col * (cw + margin);
            int x2 = x1 + cw;
            // off bobs each card by up to ±3 pixels. The phase shifts by 15 counts per index, so
            // neighbouring cards don't move in step.
            int y1 = sy + row * (ch + margin) + (int) off;
            int y2 = y1 + ch;
            
            boolean sel = i == selIdx;
            boolean hover = mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;

            // Couleur de fond avec alpha forcé à 0xFF pour la sélection
            int baseCol = sel ? (COLORS[i] | 0xFF000000) : (hover ? 0xBB441111 : 0x88110000);
            // The selected card uses its type's RGB with the alpha byte forced opaque, e.g.
            // 0xAA1111 becomes 0xFFAA1111.
            func_238467_a_(ms, x1, y1, x2, y2, baseCol);

            // Bordure
            int bc = sel ? 0xFFFFFFFF : 0xFF660000;
            // The four edge strips are br pixels thick and lie inside x1..x2 and y1..y2, so a
            // thicker border covers the card's edge instead of widening it.
            int br = sel ? 2 : 1;
            func_238467_a_(ms, x1, y1, x2, y1 + br, bc); // Haut
            func_238467_a_(ms, x1, y2 - br, x2, y2, bc); // Bas
            func_238467_a_(ms, x1, y1, x1 + br, y2, bc); // Gauche
            func_238467_a_(ms, x2 - br, y1, x2, y2, bc); // Droite

            // Icône
            func_238471_a_(ms, field_230712_o_, (sel ? "\u00a7l" : "") + ICONS[i], x1 + cw/2, y1 + 10, sel ? 0xFFFFFF : 0xCC6666);
            
            // Nom du Type
            func_238471_a_(ms, field_230712_o_, (sel ? "\u00a7l" : "") + TYPES[i].getDisplayName(), x1 + cw/2, y1 + 25, sel ? 0xFFFFCC : 0xCC8866);

            // Passifs lisibles
            int dy = y1 + 45;
            func_238471_a_(ms, field_230712_o_, "\u00a7ePassive 1:", x1 + cw/2, dy, 0xFFFFFF);
            func_238471_a_(ms, field_230712_o_, "\u00a77" + TYPES[i].getPassive1(), x1+cw/2, dy+10, 0xAAAAAA);
            dy += 25;
            func_238471_a_(ms, field_230712_o_, "\u00a7ePassive 2:", x1 + cw/2, dy, 0xFFFFFF);
            func_238471_a_(ms, field_230712_o_, "\u00a77" + TYPES[i].getPassive2(), x1+cw/2, dy+10, 0xAAAAAA);

            // Capacités affichées uniquement si sélectionné
            if (sel) {
                String[] abilities = DemonType.getAbilityNames(TYPES[i]);
                int ay = y2 + 10;
                // The 65-high ability box goes 10 below a top-row card. For a bottom-row card it
                // goes 70 above, ending 5 pixels above the card.
                if (row == 1) ay = y1 - 70; // Si en bas, les capacités s'affichent au-dessus

                func_238467_a_(ms, cx - 100, ay, cx + 100, ay + 65, 0xDD000000);
                func_238471_a_(ms, field_230712_o_, "\u00a76Capacit\u00e9s:", cx, ay + 5, 0xFFFFFF);
                
                for (int j = 0; j < Math.min(abilities.length, 6); j++) {
                    // Dessine les capacités sur 2 colonnes concises
                    int ax = cx - 90 + (j % 2) * 95;
                    // Abilities fill two columns, at cx - 90 and cx + 5, and up to three 15-pixel
                    // rows. The six-entry cap keeps them inside the 65-high box.
                    int ay2 = ay + 18 + (j / 2) * 15;
                    field_230712_o_.func_238421_b_(ms, "\u00a7f" + (j+1) + ". \u00a7b" + abilities[j], ax, ay2, 0xFFFFFF);
                }
            }
        }

        func_238471_a_(ms, field_230712_o_, "\u00a77[Fl\u00e8ches] Naviguer  \u00a7f[Entr\u00e9e] Confirmer", cx, field_230709_l_ - 25, 0xCCCCCC);
        super.func_230430_a_(ms, mouseX, mouseY, partialTick);
    }

    /**
     * Draws one full-screen coloured quad from four vertices. Texturing is switched back on
     * afterwards so the text drawn after the overlay is unaffected.
     */
    private void drawScreenOverlay(float r, float g, float b, float a) {
        RenderSystem.disableTexture();
        RenderSystem.enableBlend();
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buff = tess.func_178180_c();
        // Four vertices per shape.
        buff.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        buff.func_225582_a_(0, field_230709_l_, 0).func_227885_a_(r, g, b, a).func_181675_d();
        buff.func_225582_a_(field_230708_k_, field_230709_l_, 0).func_227885_a_(r, g, b, a).func_181675_d();
        buff.func_225582_a_(field_230708_k_, 0, 0).func_227885_a_(r, g, b, a).func_181675_d();
        buff.func_225582_a_(0, 0, 0).func_227885_a_(r, g, b, a).func_181675_d();
        tess.func_78381_a();
        RenderSystem.enableTexture();
    }

    /**
     * The packet carries TYPES[selIdx], so the type is resolved on the client from the current
     * index before the screen call that follows.
     */
    private void confirm() {
        SlayCraftMod.NETWORK.sendToServer(new PacketSelectDemonType(TYPES[selIdx]));
        func_231175_as__();
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled. The card rectangles are rebuilt from the same constants as the
        // render grid, so layout changes must be made in both places.
        if (button == 0) {
            int margin = 15;
            int cw = 110, ch = 140;
            int totalW = (3 * cw) + (2 * margin);
            int sx = field_230708_k_ / 2 - (totalW / 2);
            int sy = field_230709_l_ / 2 - ch - (margin / 2);

            for (int i = 0; i < 6; i++) {
                int row = i / 3;
                int col = i % 3;
                int x1 = sx + col * (cw + margin);
                int x2 = x1 + cw;
                int y1 = sy + row * (ch + margin);
                int y2 = y1 + ch;
                
                if (mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2) {
                    // A click on another card only selects it. A second click on the now-selected
                    // card confirms.
                    if (i == selIdx) confirm();
                    else selIdx = i;
                    return true;
                }
            }
        }
        return super.func_231044_a_(mouseX, mouseY, button);
    }
}
