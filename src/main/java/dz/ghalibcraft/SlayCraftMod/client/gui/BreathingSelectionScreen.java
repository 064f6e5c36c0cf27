/*
 * Draws a full-screen two-panel picker for a fixed table of fourteen breathing styles and sends
 * the chosen style to the server. Three parallel arrays share one index, selectedIndex. Mouse
 * wheel, arrow keys and list clicks move that index within 0..13. Each frame derives scrollOffset
 * from the index, then draws the list panel, a preview of the selected entry and a bottom hint
 * bar. Click handling repeats the same layout arithmetic as rendering, so a point can be mapped to
 * a list row or to the confirm button. Confirming by Enter, by the button or by a second click on
 * the selected row sends the class packet before the breathing packet and then closes the screen.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSetBreathing;
import dz.ghalibcraft.SlayCraftMod.network.packets.SelectRolePacket;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.glfw.GLFW;

/**
 * Écran de sélection du style de respiration (split-panel).
 * 
 * Panneau gauche (titre + liste avec indicateur scroll visible).
 * Panneau droit (preview + détails + bouton confirmer).
 */
public class BreathingSelectionScreen extends Screen {

    private final PlayerClass playerClass;
    /**
     * Index into STYLES, COLORS and WEAPONS. Every input path clamps it to 0..STYLES.length-1, so
     * the three arrays must keep the same length (fourteen each).
     */
    private int selectedIndex = 0;
    /**
     * First list row shown. Only renderListPanel recomputes it, so a click is mapped using the
     * offset from the last drawn frame.
     */
    private int scrollOffset  = 0;
    /**
     * Counts ticks since the screen opened. It only drives the pulsing colours of the scroll
     * arrows and the wheel hint.
     */
    private int tickAnim      = 0;

    // ── Données ───────────────────────────────────────────────────────────────
    private static final BreathType[] STYLES = {
        BreathType.WATER, BreathType.FLAME, BreathType.THUNDER, BreathType.WIND,
        BreathType.STONE, BreathType.MIST,  BreathType.SERPENT, BreathType.LOVE,
        BreathType.INSECT, BreathType.SOUND, BreathType.TANJIRO, BreathType.PLUME,
        BreathType.CASCADE, BreathType.TAILLE
    };

    /**
     * Plain RGB values with no alpha. Callers OR in an alpha byte: for example (col & 0xFFFFFF) |
     * 0x99000000 gives a row background that is about 60% opaque.
     */
    private static final int[] COLORS = {
        0x4A90E2,   // Eau
        0xFF5722,   // Flamme
        0xFFEB3B,   // Foudre
        0x4CAF50,   // Vent
        0x8D6E63,   // Pierre
        0xCFD8DC,   // Brume
        0xAB47BC,   // Serpent
        0xF06292,   // Amour
        0xCE93D8,   // Insecte
        0xFFA726,   // Son
        0xEF5350,   // Tanjiro
        0xD7C4A0,   // Plume
        0x1E88E5,   // Cascade
        0x00ACC1,   // Taillé
    };

    /**
     * Weapon label for each style, matched by position to STYLES.
     */
    private static final String[] WEAPONS = {
        "Nichirin", "Nichirin", "Nichirin", "Nichirin", "Nichirin", "Nichirin",
        "Nichirin", "Nichirin", "Nichirin", "Nichirin", "Nichirin (Hinokami)",
        "Lance", "Marteau", "Faucille"
    };

    // ── Constantes de layout (en % ou fixes) ──────────────────────────────────
    private static final int TITLE_H     = 42;   // hauteur du header liste
    private static final int HINT_BAR_H  = 26;   // barre de hints en bas
    /**
     * Example: a width of 427 gives a list 427*38/100 = 162 pixels wide and a preview panel
     * starting at x 163 that spans 264 pixels.
     */
    private static final int LIST_RATIO  = 38;   // % de la largeur pour la liste

    public BreathingSelectionScreen(PlayerClass playerClass) {
        super(new StringTextComponent("Choisissez votre Respiration"));
        this.playerClass = playerClass;
    }

    /**
     * Advances the animation counter once per tick after the base tick logic.
     */
    @Override public void func_231023_e_() { super.func_231023_e_(); tickAnim++; }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float pt) {
        // ── Fond global ──────────────────────────────────────────────────────
        func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, 0xFF080812);

        int listW = this.field_230708_k_ * LIST_RATIO / 100;
        int previewX = listW + 1;
        int previewW = this.field_230708_k_ - listW - 1;

        // ── Panneau gauche ────────────────────────────────────────────────────
        renderListPanel(ms, mouseX, mouseY, listW);

        // Séparateur vertical
        func_238467_a_(ms, listW, 0, listW + 1, this.field_230709_l_, 0x44_FFFFFF);

        // ── Panneau droit ─────────────────────────────────────────────────────
        renderPreviewPanel(ms, mouseX, mouseY, previewX, previewW);

        // ── Barre de hints ────────────────────────────────────────────────────
        renderHintBar(ms);

        // Runs after the custom panels, so anything the base screen draws sits on top of them.
        super.func_230430_a_(ms, mouseX, mouseY, pt);
    }

    // ── Panneau gauche (liste) ────────────────────────────────────────────────
    private void renderListPanel(MatrixStack ms, int mouseX, int mouseY, int panelW) {
        // Header fond
        func_238467_a_(ms, 0, 0, panelW, TITLE_H, 0xFF0D0D22);
        func_238471_a_(ms, this.field_230712_o_, "§l§bRESPIRATIONS", panelW / 2, 10, 0xFFFFFF);
        func_238471_a_(ms, this.field_230712_o_,
            "§7" + (selectedIndex + 1) + " / " + STYLES.length,
            panelW / 2, 24, 0x888888);

        // Zone de liste scrollable
        int listAreaH = this.field_230709_l_ - TITLE_H - HINT_BAR_H;
        // Row height aims at eleven rows in the list area, clamped to 18..28 pixels. At height 240
        // the area is 240-42-26 = 172, and 172/11 = 15 is raised to 18, so 172/18 = 9 rows fit and
        // the last five styles need scrolling.
        int rowH      = Math.min(28, Math.max(18, listAreaH / 11));
        int visibleCount = listAreaH / rowH;

        // Clamp scroll
        if (selectedIndex < scrollOffset) scrollOffset = selectedIndex;
        // Keeps the selected row inside the window. With 9 visible rows and selectedIndex 10, the
        // offset becomes 10-9+1 = 2, which shows rows 2..10.
        if (selectedIndex >= scrollOffset + visibleCount) scrollOffset = selectedIndex - visibleCount + 1;
        scrollOffset = Math.max(0, scrollOffset);

        for (int i = 0; i < visibleCount; i++) {
            int idx = scrollOffset + i;
            // Stops early when the window runs past the last style.
            if (idx >= STYLES.length) break;

            int y1 = TITLE_H + i * rowH;
            int y2 = y1 + rowH;
            boolean sel     = idx == selectedIndex;
            // Row bounds are inclusive at both ends, so the edge shared by two rows counts as
            // hovered in both.
            boolean hovered = mouseX >= 0 && mouseX <= panelW && mouseY >= y1 && mouseY <= y2;
            int col         = COLORS[idx];

            // Fond ligne
            int bg = sel ? ((col & 0xFFFFFF) | 0x99_000000)
                     : hovered ? 0x33_FFFFFF : 0x00_000000;
            func_238467_a_(ms, 0, y1, panelW, y2, bg);

            // Bordure gauche colorée — sélectionné uniquement
            if (sel) func_238467_a_(ms, 0, y1, 4, y2, col | 0xFF000000);

            // Lignes de bordure haut/bas — sélectionné uniquement
            if (sel) {
                func_238467_a_(ms, 4, y1, panelW, y1 + 1, (col & 0xFFFFFF) | 0x66_000000);
                func_238467_a_(ms, 4, y2 - 1, panelW, y2, (col & 0xFFFFFF) | 0x66_000000);
            }

            String name     = STYLES[idx].getDisplayName();
            String prefix   = sel ? "§l" : "";
            int    textColor = sel ? (col | 0xFF000000)
                               : hovered ? 0xFFFFFFFF : 0xFF999999;

            // Centres the text vertically by splitting the gap between the row height and the font
            // line height.
            int textY = y1 + (rowH - this.field_230712_o_.field_78288_b) / 2;
            func_238476_c_(ms, this.field_230712_o_, prefix + name, 10, textY, textColor);
        }

        // Indicateur scroll haut
        boolean pulse = (tickAnim / 12) % 2 == 0;
        // pulse flips every 12 ticks, so the arrow alternates between two oranges.
        int arrowColor = pulse ? 0xFFFFAA00 : 0xFFFF6600;
        if (scrollOffset > 0) {
            func_238471_a_(ms, this.field_230712_o_, "§l▲", panelW - 8, TITLE_H + 2, arrowColor);
        }
        // Indicateur scroll bas
        if (scrollOffset + visibleCount < STYLES.length) {
            // The down arrow shows while some styles lie below the visible window.
            func_238471_a_(ms, this.field_230712_o_, "§l▼", panelW - 8, this.field_230709_l_ - HINT_BAR_H - 10, arrowColor);
        }
    }

    // ── Panneau droit (preview) ───────────────────────────────────────────────
    private void renderPreviewPanel(MatrixStack ms, int mouseX, int mouseY, int panelX, int panelW) {
        // All three parallel arrays are read at the same index, so selectedIndex must already be
        // in range when a frame is drawn.
        BreathType style  = STYLES[selectedIndex];
        int        col    = COLORS[selectedIndex];
        String     weapon = WEAPONS[selectedIndex];

        int cx = panelX + panelW / 2;

        // Bande colorée — zone de prévisualisation (haut)
        int previewH = this.field_230709_l_ * 28 / 100;
        // The band covers 28% of the screen height. Its fill uses the style colour at alpha 0x22
        // and its one-pixel bottom edge uses alpha 0x55.
        func_238467_a_(ms, panelX, 0, panelX + panelW, previewH, (col & 0xFFFFFF) | 0x22_000000);
        func_238467_a_(ms, panelX, previewH - 1, panelX + panelW, previewH, (col & 0xFFFFFF) | 0x55_000000);

        // Initiale du style (avec ombre)
        String initial = style.name().substring(0, 1);
        // The large letter comes from the enum constant name, not the display name. This first
        // copy is the shadow: translucent black, drawn one pixel right and down before the
        // coloured copy.
        func_238471_a_(ms, this.field_230712_o_, "§l" + initial, cx + 1, previewH / 2 - this.field_230712_o_.field_78288_b / 2 - 4 + 1, 0x44000000);
        func_238471_a_(ms, this.field_230712_o_, "§l" + initial, cx, previewH / 2 - this.field_230712_o_.field_78288_b / 2 - 4, col | 0xFF000000);

        // Nom du style
        int nameY = previewH + 10;
        func_238471_a_(ms, this.field_230712_o_, "§l" + style.getDisplayName(), cx, nameY, col | 0xFF000000);

        // Ligne de séparation
        int sepY = nameY + this.field_230712_o_.field_78288_b + 6;
        func_238467_a_(ms, panelX + 24, sepY, panelX + panelW - 24, sepY + 1, (col & 0xFFFFFF) | 0x55_000000);

        // Détails
        int detailX = panelX + 24;
        int detailY = sepY + 8;
        int lineH   = this.field_230712_o_.field_78288_b + 4;

        func_238476_c_(ms, this.field_230712_o_, "§7Arme      §f" + weapon, detailX, detailY, 0xFFFFFF);
        detailY += lineH;
        func_238476_c_(ms, this.field_230712_o_, "§7Formes    §f" + style.getMaxForms(), detailX, detailY, 0xFFFFFF);
        detailY += lineH;
        func_238476_c_(ms, this.field_230712_o_, "§7Classe    §f" + playerClass.name(), detailX, detailY, 0xFFFFFF);

        // Bouton confirmer
        int btnW = Math.min(panelW - 48, 180);
        int btnH = 22;
        int btnX = cx - btnW / 2;
        // The button bottom sits 16 pixels above the hint bar. The click handler repeats this
        // formula, so the two must change together.
        int btnY = this.field_230709_l_ - HINT_BAR_H - btnH - 16;

        // Uses the same inclusive bounds as the click test, so the hover highlight matches where a
        // click confirms.
        boolean hoverBtn = mouseX >= btnX && mouseX <= btnX + btnW
            && mouseY >= btnY && mouseY <= btnY + btnH;
        int btnBg = hoverBtn ? ((col & 0xFFFFFF) | 0xDD_000000) : ((col & 0xFFFFFF) | 0x88_000000);

        func_238467_a_(ms, btnX, btnY, btnX + btnW, btnY + btnH, btnBg);
        // Bordure bouton
        func_238467_a_(ms, btnX, btnY, btnX + btnW, btnY + 1, col | 0xFF000000);
        func_238467_a_(ms, btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, col | 0xFF000000);
        func_238467_a_(ms, btnX, btnY, btnX + 1, btnY + btnH, col | 0xFF000000);
        func_238467_a_(ms, btnX + btnW - 1, btnY, btnX + btnW, btnY + btnH, col | 0xFF000000);

        func_238471_a_(ms, this.field_230712_o_, "§l» CONFIRMER «",
            cx, btnY + (btnH - this.field_230712_o_.field_78288_b) / 2,
            hoverBtn ? 0xFFFFFFFF : 0xFFDDDDDD);
    }

    // ── Barre de hints ────────────────────────────────────────────────────────
    private void renderHintBar(MatrixStack ms) {
        // The bar spans the full width along the bottom HINT_BAR_H pixels and is drawn last, over
        // both panels.
        int barY = this.field_230709_l_ - HINT_BAR_H;
        func_238467_a_(ms, 0, barY, this.field_230708_k_, this.field_230709_l_, 0xEE050510);
        func_238467_a_(ms, 0, barY, this.field_230708_k_, barY + 1, 0x33_FFFFFF);

        boolean pulse = (tickAnim / 15) % 2 == 0;
        String scrollHint = pulse ? "§e↕ Molette" : "§6↕ Molette";
        String hint = scrollHint + "  §7|  §e↑↓ Flèches  §7|  §aClic§7 pour sélectionner  §7|  §aEntrée§7 pour confirmer";

        func_238471_a_(ms, this.field_230712_o_, hint, this.field_230708_k_ / 2,
            barY + (HINT_BAR_H - this.field_230712_o_.field_78288_b) / 2, 0xFFAAAAAA);
    }

    // ── Interactions ──────────────────────────────────────────────────────────

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        // Wheel up (positive delta) moves the selection toward the first style; wheel down moves
        // it toward the last. The list window follows on the next render through the clamp in
        // renderListPanel.
        if (delta > 0) selectedIndex = Math.max(0, selectedIndex - 1);
        else           selectedIndex = Math.min(STYLES.length - 1, selectedIndex + 1);
        return true;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons go to the base screen.
        if (button != 0) return super.func_231044_a_(mouseX, mouseY, button);

        // Layout is recomputed with the rendering formulas, so hit tests line up with what was
        // drawn.
        int listW    = this.field_230708_k_ * LIST_RATIO / 100;
        int listAreaH = this.field_230709_l_ - TITLE_H - HINT_BAR_H;
        int rowH     = Math.min(28, Math.max(18, listAreaH / 11));
        int visibleCount = listAreaH / rowH;

        // Clic dans la liste
        if (mouseX < listW) {
            for (int i = 0; i < visibleCount; i++) {
                int idx = scrollOffset + i;
                if (idx >= STYLES.length) break;
                int y1 = TITLE_H + i * rowH;
                int y2 = y1 + rowH;
                // The first matching row wins, so a click on a shared edge selects the upper row.
                if (mouseY >= y1 && mouseY <= y2) {
                    // A click on the already selected row confirms it; a click on any other row
                    // only selects it.
                    if (selectedIndex == idx) confirmSelection();
                    else selectedIndex = idx;
                    return true;
                }
            }
        }

        // Clic bouton confirmer
        int previewX = listW + 1;
        // Same value as previewW in render: width - listW - 1.
        int previewW = this.field_230708_k_ - previewX;
        int cx    = previewX + previewW / 2;
        // With previewW 264, the button is min(216, 180) = 180 pixels wide, centred in the preview
        // panel.
        int btnW  = Math.min(previewW - 48, 180);
        int btnH  = 22;
        int btnX  = cx - btnW / 2;
        int btnY  = this.field_230709_l_ - HINT_BAR_H - btnH - 16;
        if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
            confirmSelection();
            return true;
        }

        return super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Left and right act like up and down. Each clamps at the ends rather than wrapping.
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_LEFT) selectedIndex = Math.max(0, selectedIndex - 1);
        else if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_RIGHT) selectedIndex = Math.min(STYLES.length - 1, selectedIndex + 1);
        else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) { confirmSelection(); return true; }
        else return super.func_231046_a_(keyCode, scanCode, modifiers);
        // Reached only for the four arrow keys, and reports them as handled.
        return true;
    }

    private void confirmSelection() {
        BreathType chosen = STYLES[selectedIndex];
        // Sends the class this screen was opened with first, then the selected style, both through
        // the mod network channel in that order.
        SlayCraftMod.NETWORK.sendToServer(new SelectRolePacket(playerClass));
        SlayCraftMod.NETWORK.sendToServer(new PacketSetBreathing(chosen, 1));
        // Closes this screen by clearing the current screen. A confirmation line is then posted to
        // the local player only if that player reference is non-null.
        this.field_230706_i_.func_147108_a(null);
        if (this.field_230706_i_.field_71439_g != null)
            this.field_230706_i_.field_71439_g.func_146105_b(
                new StringTextComponent("§a§lRespiration choisie : §f" + chosen.getDisplayName()), false);
    }

    /**
     * Returns false in place of the base screen's default.
     */
    @Override public boolean func_231177_au__() { return false; }
}
