/*
 * Custom player inventory screen: a 254×166 dark panel made of flat rectangles, widened past the
 * vanilla 176 by a 78-pixel column of character stats read from PlayerResources. func_230430_a_
 * drives each frame: it stores the cursor, calls func_230446_a_, lets the ContainerScreen
 * superclass render, then draws the player model and calls func_230459_a_. func_230450_a_ paints
 * the zone fills and slot frames through drawSlotBg. func_230451_b_ draws labels and stats through
 * tiny, which draws text at 0.75×, and trunc, which shortens long names so they fit the stats
 * column; its coordinates line up with the panel-relative layout.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Écran d'inventaire personnalisé SlayCraftMod — thème sombre moderne, 3 zones.
 *
 * Layout (TOTAL_W=254, GUI_H=166) :
 *   Zone Équipement  : x 0–51    (panneau gauche, équipement)
 *   Zone Artisanat   : x 52–175  (fond sombre + panneaux étiquetés, grille craft + résultat + inv)
 *   Zone Personnage  : x 176–253 (panneau droit, stats du joueur)
 *
 * Le modèle du joueur est rendu à leftPos+75, topPos+70.
 * All fixed labels are rendered at 0.75× scale to reduce visual weight and avoid clipping.
 */
@OnlyIn(Dist.CLIENT)
public class SlayCraftInventoryScreen extends ContainerScreen<PlayerContainer> {

    /**
     * The vanilla 176-pixel width holds the equipment and crafting zones, and EXTRA_W adds the
     * stats column from x 176 to 253.
     */
    private static final int VANILLA_W = 176;
    private static final int EXTRA_W   = 78;
    private static final int TOTAL_W   = VANILLA_W + EXTRA_W; // 254
    private static final int GUI_H     = 166;

    // Palette
    private static final int C_BG      = 0xFF0A0906;
    private static final int C_PANEL_L = 0xFF111009;
    private static final int C_PANEL_R = 0xFF0E0F0C;
    private static final int C_AMBER   = 0xFFFF8C00;
    private static final int C_GOLD    = 0xFFFFD700;
    private static final int C_SLOT_BD = 0xFF6B5010;
    private static final int C_SLOT_BG = 0xFF1A1A14;
    private static final int C_GRAY    = 0xFF888888;
    private static final int C_RED     = 0xFFCC2222;
    private static final int C_BLUE    = 0xFF4488FF;
    private static final int C_WHITE   = 0xFFDDDDDD;
    private static final int C_DIM     = 0xFF555544;
    /**
     * Both separator colours use the same amber RGB but have alpha 0xAA and 0x33, so the line
     * above the hotbar stands out more than the other dividers.
     */
    private static final int C_SEP     = 0xAAFF8C00;
    private static final int C_SEP_DIM = 0x33FF8C00;

    // Nom maximal en pixels avant troncature dans le panneau stats.
    private static final int STAT_MAX_PX = 68;

    /**
     * These labels are indexed by the same i that places the four equipment frames 18 pixels
     * apart, so the order runs from top to bottom.
     */
    private static final String[] ARMOR_LABELS = {"HEAD", "BODY", "LEGS", "FEET"};

    private final PlayerEntity player;
    private float mouseX, mouseY;

    public SlayCraftInventoryScreen(PlayerEntity player) {
        super(player.field_71069_bz, player.field_71071_by, new StringTextComponent(""));
        this.player = player;
        // Setting the size to 254×166 here is what lets func_231160_c_ centre the widened panel
        // rather than a vanilla-sized one.
        this.field_146999_f = TOTAL_W;
        this.field_147000_g = GUI_H;
    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // Recomputes the panel corner after super. With field_230708_k_ 480 and field_230709_l_
        // 270, field_147003_i = (480 − 254) / 2 = 113 and field_147009_r = (270 − 166) / 2 = 52.
        this.field_147003_i = (field_230708_k_ - field_146999_f) / 2;
        this.field_147009_r = (field_230709_l_ - field_147000_g) / 2;
    }

    // ================================================================
    //  Rendu
    // ================================================================

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partial) {
        this.mouseX = mouseX; this.mouseY = mouseY;
        // Order matters: the backdrop comes first, super draws the container over it, and the
        // model and func_230459_a_ run last so that they land on top.
        this.func_230446_a_(ms);
        super.func_230430_a_(ms, mouseX, mouseY, partial);
        int modelX = this.field_147003_i + 75;
        int modelY = this.field_147009_r + 70;
        // These are offsets from the model anchor to the cursor, with the vertical anchor lifted
        // by 50. For an anchor at (188, 122) and a cursor at (200, 50), xOff is −12 and yOff is
        // (122 − 50) − 50 = 22.
        float xOff = (float) modelX - mouseX;
        float yOff = (float)(modelY - 50) - mouseY;
        InventoryScreen.func_228187_a_(modelX, modelY, 25, xOff, yOff, player);
        this.func_230459_a_(ms, mouseX, mouseY);
    }

    @Override
    protected void func_230450_a_(MatrixStack ms, float partial, int mouseX, int mouseY) {
        // Layers are painted back to front, and each later rectangle covers earlier ones: first
        // the full panel, then each zone's fill, then frames and lines.
        int x = this.field_147003_i, y = this.field_147009_r;

        // Panneau global
        func_238467_a_(ms, x, y, x + TOTAL_W, y + GUI_H, C_BG);

        // ── Zone 1 : Équipement ─────────────────────────────────────────────
        func_238467_a_(ms, x,     y, x + 52,  y + GUI_H, C_PANEL_L);
        func_238467_a_(ms, x,     y,  x + 2,  y + GUI_H, C_AMBER); // barre ambre
        // Four equipment frames at x+7, with tops at y+7, 25, 43 and 61.
        for (int i = 0; i < 4; i++) drawSlotBg(ms, x + 7, y + 7 + i * 18);
        drawSlotBg(ms, x + 76, y + 61); // slot off-hand

        // ── Zone 2 : Artisanat ──────────────────────────────────────────────
        // Fond uniforme (sans bande latérale)
        func_238467_a_(ms, x + 52, y, x + VANILLA_W, y + GUI_H, C_BG);
        // Panneau grille craft
        func_238467_a_(ms, x + 88, y +  10, x + 170, y + 60, C_PANEL_L);
        // A one-pixel dim amber edge on the left side of the crafting panel.
        func_238467_a_(ms, x + 88, y +  10, x +  89, y + 60, C_SEP_DIM);
        // Grille 2×2
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 2; col++)
                drawSlotBg(ms, x + 97 + col * 18, y + 17 + row * 18);
        // Slot résultat
        drawSlotBg(ms, x + 153, y + 27);
        // Séparateurs subtils entre les zones de craft
        func_238467_a_(ms, x +   7, y +  77, x + 169, y +  78, C_SEP_DIM);
        // The brighter line at y+139 sits just above the hotbar frames, whose ring starts at
        // y+140. The dim line at y+77 sits above the main rows, which start at y+83.
        func_238467_a_(ms, x +   7, y + 139, x + 169, y + 140, C_SEP);
        // Inventaire principal (lignes 1–3)
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                drawSlotBg(ms, x + 7 + col * 18, y + 83 + row * 18);
        // Hotbar (ligne 4 à y+141)
        for (int col = 0; col < 9; col++)
            drawSlotBg(ms, x + 7 + col * 18, y + 141);

        // ── Zone 3 : Personnage ─────────────────────────────────────────────
        func_238467_a_(ms, x + VANILLA_W, y, x + TOTAL_W, y + GUI_H, C_PANEL_R);
        func_238467_a_(ms, x + VANILLA_W, y,  x + VANILLA_W + 1, y + GUI_H, C_SEP_DIM);
        // The 2-pixel amber bar at the far right matches the one at the left edge, and the dim
        // one-pixel line at x+176 divides the stats column from the vanilla area.
        func_238467_a_(ms, x + TOTAL_W -  2, y, x + TOTAL_W,      y + GUI_H, C_AMBER); // barre ambre
    }

    /** Slot 18×18 avec anneau + fond sombre. */
    private void drawSlotBg(MatrixStack ms, int sx, int sy) {
        // The border is 1 pixel larger on every side and is drawn first, so the 16×16 fill leaves
        // a 1-pixel ring. A slot at (7, 7) gives a ring spanning 6–24 and a fill spanning 7–23.
        func_238467_a_(ms, sx - 1, sy - 1, sx + 17, sy + 17, C_SLOT_BD);
        func_238467_a_(ms, sx,     sy,     sx + 16, sy + 16, C_SLOT_BG);
    }

    @Override
    protected void func_230451_b_(MatrixStack ms, int mouseX, int mouseY) {
        // En-tête Équipement
        tiny(ms, "✦ GEAR", 4, 2, C_AMBER);

        // Étiquettes panneau équipement (texte tiny pour éviter tout clipping)
        for (int i = 0; i < 4; i++)
            tiny(ms, ARMOR_LABELS[i], 27, 13 + i * 18, C_DIM);
        tiny(ms, "OFF", 95, 65, C_DIM);

        // Étiquette zone artisanat
        tiny(ms, "CRAFT", 112, 12, C_DIM);
        // Étiquette hotbar
        tiny(ms, "HOTBAR", 7, 133, C_DIM);

        // Panneau stats
        drawStats(ms);
    }

    private void drawStats(MatrixStack ms) {
        // Stats come from mc.field_71439_g through PlayerResources.get. While that is null,
        // nothing is drawn, not even the header.
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        // py is a running cursor. It moves by 8 after a caption, by lh (11) or lh − 1 after a
        // value, and by 3 after each separator, so skipped sections leave no gap.
        int px = 180, py = 5, lh = 11;

        tiny(ms, "✦ CHARACTER", px, py, C_AMBER);
        py += 9;
        func_238467_a_(ms, px, py, px + 70, py + 1, C_SEP_DIM);
        py += 4;

        // A null resource object gets a placeholder under the header instead of the stat rows.
        if (res == null) { tiny(ms, "Loading...", px, py, C_GRAY); return; }

        // Classe
        PlayerClass pc = res.getPlayerClass();
        String className = pc != null ? pc.name() : "?";
        int classColor;
        // A switch on a null enum would throw, so a null class is routed to SLAYER and falls into
        // the default blue. DEMON is red and BLACKSMITH is amber.
        switch (pc != null ? pc : PlayerClass.SLAYER) {
            case DEMON:      classColor = C_RED;   break;
            case BLACKSMITH: classColor = C_AMBER; break;
            default:         classColor = C_BLUE;  break;
        }
        tiny(ms, "Class", px, py, C_DIM); py += 8;
        tiny(ms, trunc(className), px + 2, py, classColor); py += lh;

        func_238467_a_(ms, px, py, px + 70, py + 1, C_SEP_DIM); py += 3;

        // Niveau / XP
        tiny(ms, "Level  " + res.getLevel(), px, py, C_GOLD); py += lh - 1;
        tiny(ms, "XP     " + res.getXP(),  px, py, C_GRAY); py += lh;

        func_238467_a_(ms, px, py, px + 70, py + 1, C_SEP_DIM); py += 3;

        // Respiration
        BreathType bt = res.getBreathType();
        // This section is shown only for a non-null type other than NONE. Underscores in the enum
        // name become spaces before truncation, so a name like A_B shows as A B.
        if (bt != null && bt != BreathType.NONE) {
            tiny(ms, "Breathing", px, py, C_DIM); py += 8;
            String btName = bt.name().replace('_', ' ');
            tiny(ms, trunc(btName), px + 2, py, C_BLUE); py += lh - 1;
            // Shows the selected form over the highest one, for example Form 2/5.
            tiny(ms, "Form " + res.getSelectedBreathForm() + "/" + res.getHighestBreathForm(),
                    px + 2, py, C_GRAY);
            py += lh;
            func_238467_a_(ms, px, py, px + 70, py + 1, C_SEP_DIM); py += 3;
        }

        // Art démoniaque
        DemonType dt = res.getDemonType();
        if (dt != null && dt != DemonType.NONE) {
            tiny(ms, "Demon Art", px, py, C_DIM); py += 8;
            tiny(ms, trunc(dt.name().replace('_', ' ')), px + 2, py, C_RED); py += lh;
            func_238467_a_(ms, px, py, px + 70, py + 1, C_SEP_DIM); py += 3;
        }

        // Points de compétences
        int sp = res.getSkillPoints();
        // The row is omitted entirely when the count is zero or negative.
        if (sp > 0) { tiny(ms, "Skill Pts  " + sp, px, py, C_GOLD); py += lh; }

        // Décès RP
        int deaths = res.getDeathCount();
        // 0 deaths is gray, 2 or more is red, and any other value, including negatives, is orange.
        // The count is always shown out of 3.
        int deathColor = deaths == 0 ? C_GRAY : (deaths >= 2 ? C_RED : 0xFFFF8800);
        tiny(ms, "RP Deaths", px, py, C_DIM); py += 8;
        tiny(ms, deaths + " / 3", px + 2, py, deathColor); py += lh;

        // Rang forgeron (affiché uniquement si classe = Blacksmith)
        if (pc == PlayerClass.BLACKSMITH) {
            func_238467_a_(ms, px, py, px + 70, py + 1, C_SEP_DIM); py += 3;
            tiny(ms, "Smith", px, py, C_DIM); py += 8;
            // This is the last row, so py is not advanced afterwards.
            tiny(ms, trunc(res.getSmithRankName()), px + 2, py, C_AMBER);
        }
    }

    // ================================================================
    //  Helpers
    // ================================================================

    /** Texte dimensionné à 0.75×. */
    private void tiny(MatrixStack ms, String text, int x, int y, int color) {
        // The scale is applied after the move to (x, y), so the anchor stays at the given unscaled
        // position and only the glyphs shrink; a string 80 font units wide covers 60 pixels.
        ms.func_227860_a_();
        ms.func_227861_a_(x, y, 0);
        ms.func_227862_a_(0.75f, 0.75f, 1f);
        this.field_230712_o_.func_238405_a_(ms, text, 0, 0, color);
        ms.func_227865_b_();
    }

    /** Tronque {@code text} afin que le texte rendu à 0.75× tienne dans {@link #STAT_MAX_PX}. */
    private String trunc(String text) {
        // Text whose 0.75× width is at most 68 is returned unchanged. Otherwise characters are
        // dropped from the end until the prefix is at most 62 scaled pixels (about 82 font units),
        // which leaves 6 pixels for the ellipsis. If even one character is too wide, only the
        // ellipsis remains.
        if (this.field_230712_o_.func_78256_a(text) * 0.75f <= STAT_MAX_PX) return text;
        int len = text.length();
        while (len > 0 && this.field_230712_o_.func_78256_a(text.substring(0, len)) * 0.75f > STAT_MAX_PX - 6) len--;
        return text.substring(0, len) + "…";
    }

    @Override
    public boolean func_231177_au__() { return false; }
}
