/*
 * Draws a client-side overlay in the top-left corner once the full game overlay has rendered. The
 * top panel is a stats panel whose palette, title, rank line, progress bar and optional rows
 * depend on the player's class: slayer, demon, blacksmith, or anything else treated as human. A
 * second, quest panel is stacked below it when the player has a quest. The event handler only
 * filters frames and fetches the PlayerResources capability, and renderHUD lays out rows top-down
 * with a running y cursor. The progress helpers size the bars, and drawPanel and drawBar do all
 * box drawing.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;
import dz.ghalibcraft.SlayCraftMod.ranks.DemonRank;
import dz.ghalibcraft.SlayCraftMod.ranks.SlayerRank;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "slaycraftmod")
public class PlayerLevelHUD {

    /**
     * Panel width in pixels, shared by both panels; every bar width derives from it as 178 - 5*2 -
     * 2 = 166.
     */
    private static final int PW  = 178;
    private static final int PAD = 5;
    /**
     * Vertical step for a text-only row; a label-plus-bar row instead advances 9 + 6 = 15 pixels.
     */
    private static final int ROW_H = 11;

    private static final int C_SL_BORDER  = 0xFF007A4A;
    private static final int C_SL_ACCENT  = 0xFF004A38;
    private static final int C_SL_TITLE   = 0xFF00CC77;

    private static final int C_DM_BORDER  = 0xFF8B0000;
    private static final int C_DM_ACCENT  = 0xFF4A0000;
    private static final int C_DM_TITLE   = 0xFFCC2222;

    private static final int C_BS_BORDER  = 0xFF8B5500;
    private static final int C_BS_ACCENT  = 0xFF4A2A00;
    private static final int C_BS_TITLE   = 0xFFFFAA00;

    private static final int C_HU_BORDER  = 0xFF446688;
    private static final int C_HU_ACCENT  = 0xFF223344;
    private static final int C_HU_TITLE   = 0xFF88AACC;

    private static final int C_QST_BORDER = 0xFFAA8800;
    private static final int C_QST_ACCENT = 0xFF443300;
    private static final int C_GOLD       = 0xFFFFD700;

    /**
     * Translucent fill (alpha 0xBB) drawn under every panel before its border.
     */
    private static final int C_PANEL = 0xBB060610;
    private static final int C_BODY  = 0xFFCCCCCC;
    private static final int C_MUTED = 0xFF888888;
    private static final int C_BAR_BG = 0x55000000;

    /**
     * Eleven numerals, so breath forms 1 to 11 display in Roman form.
     */
    private static final String[] ROMAN = {
        "I","II","III","IV","V","VI","VII","VIII","IX","X","XI"
    };

    /**
     * Values outside 1..11, such as 0 or 12, fall back to plain decimal text.
     */
    private static String roman(int n) {
        return (n >= 1 && n <= ROMAN.length) ? ROMAN[n - 1] : String.valueOf(n);
    }

    /**
     * Any type without a case, including NONE, gets gray, though renderHUD only calls this when
     * the type is not NONE.
     */
    private static int breathColor(BreathType t) {
        switch (t) {
            case WATER:   return 0xFF59A6FF;
            case FLAME:   return 0xFFFF5919;
            case THUNDER: return 0xFFFFF24C;
            case WIND:    return 0xFF4DF272;
            case STONE:   return 0xFFD9A64C;
            case MIST:    return 0xFFBFEBFF;
            case LOVE:    return 0xFFFF73A6;
            case SERPENT: return 0xFF997FF2;
            case INSECT:  return 0xFFBF59FF;
            case SOUND:   return 0xFF33E5D9;
            case MOON:    return 0xFFB3CCFF;
            case TANJIRO: return 0xFFFFA619;
            case PLUME:   return 0xFF88CCFF;
            case CASCADE: return 0xFF00CCCC;
            case TAILLE:  return 0xFFFF4422;
            default:      return 0xFF888888;
        }
    }

    /**
     * Returns how far the level is through its current rank toward the next rank's minimum,
     * clamped to 0..1, relying on enum order matching rank order. With minimums 10 and 20, level
     * 15 gives 0.5; the last rank or a non-increasing minimum returns a full bar.
     */
    private static float slayerProgress(int level) {
        SlayerRank cur  = SlayerRank.fromLevel(level);
        SlayerRank[] all = SlayerRank.values();
        int idx = cur.ordinal();
        if (idx >= all.length - 1) return 1f;
        SlayerRank next = all[idx + 1];
        int range = next.getMinLevel() - cur.getMinLevel();
        if (range <= 0) return 1f;
        return Math.max(0f, Math.min(1f, (float)(level - cur.getMinLevel()) / range));
    }

    /**
     * Same computation as slayerProgress, over DemonRank.
     */
    private static float demonProgress(int level) {
        DemonRank cur  = DemonRank.fromLevel(level);
        DemonRank[] all = DemonRank.values();
        int idx = cur.ordinal();
        if (idx >= all.length - 1) return 1f;
        DemonRank next = all[idx + 1];
        int range = next.getMinLevel() - cur.getMinLevel();
        if (range <= 0) return 1f;
        return Math.max(0f, Math.min(1f, (float)(level - cur.getMinLevel()) / range));
    }

    /**
     * Scans thresholds from the highest down and takes the first one reached. If none is reached,
     * rank stays 0, and the result then clamps to 0. With thresholds {0,100,300}, XP 150 gives
     * rank 1 and (150-100)/(300-100) = 0.25. An empty table returns 1 because rank 0 already
     * counts as the last.
     */
    private static float smithProgress(int smithXP) {
        int rank = 0;
        int[] thresholds = PlayerResources.SMITH_RANK_XP;
        for (int i = thresholds.length - 1; i >= 0; i--) {
            if (smithXP >= thresholds[i]) { rank = i; break; }
        }
        if (rank >= thresholds.length - 1) return 1f;
        int cur  = thresholds[rank];
        int next = thresholds[rank + 1];
        return Math.max(0f, Math.min(1f, (float)(smithXP - cur) / (next - cur)));
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Post fires once per overlay element, so filtering to ALL draws the HUD once per frame,
        // on top of everything else.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        // Nothing is drawn when there is no player, when either of the two game-settings flags is
        // set, or when mc.field_71462_r holds a screen.
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null
                || mc.field_71474_y.field_74319_N
                || mc.field_71474_y.field_74330_P)
            return;
        if (mc.field_71462_r != null) return;

        // Without the capability, ifPresent skips drawing entirely.
        mc.field_71439_g.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(res ->
            renderHUD(event.getMatrixStack(), mc, res));
    }

    private static void renderHUD(MatrixStack ms, Minecraft mc, PlayerResources res) {
        FontRenderer font = mc.field_71466_p;

        final int level   = res.getLevel();
        final int xp      = res.getXP();
        final int smithXP = res.getSmithXP();

        final PlayerClass cls        = res.getPlayerClass();
        final boolean isSlayer       = cls == PlayerClass.SLAYER;
        final boolean isDemon        = cls == PlayerClass.DEMON;
        final boolean isBlacksmith   = cls == PlayerClass.BLACKSMITH;

        // Demon is tested first, and any class other than the three named ones gets the human
        // palette.
        final int cBorder = isDemon ? C_DM_BORDER : isSlayer ? C_SL_BORDER : isBlacksmith ? C_BS_BORDER : C_HU_BORDER;
        final int cAccent = isDemon ? C_DM_ACCENT : isSlayer ? C_SL_ACCENT : isBlacksmith ? C_BS_ACCENT : C_HU_ACCENT;
        final int cTitle  = isDemon ? C_DM_TITLE  : isSlayer ? C_SL_TITLE  : isBlacksmith ? C_BS_TITLE  : C_HU_TITLE;

        int extraRows = 0;
        // The breath row exists only for slayers with a breath, and the demon-art row only for
        // demons with a type. Each adds one ROW_H to the panel height.
        final boolean hasBreath     = isSlayer && res.getBreathType() != BreathType.NONE;
        final boolean hasDemonType  = isDemon  && res.getDemonType() != DemonType.NONE;
        if (hasBreath)    extraRows++;
        if (hasDemonType) extraRows++;

        // Base rows are title, rank, level-with-bar and power. The +4 covers the bar row being 15
        // pixels instead of 11. For example, a slayer with a breath has 5 rows, giving a height of
        // 5 + 55 + 5 + 4 = 69.
        int totalRows = isBlacksmith ? 4 : (4 + extraRows);
        int statsH    = PAD + totalRows * ROW_H + PAD + 4;

        // Both panels are anchored 6 pixels from the top-left corner.
        final int ox = 6, oy = 6;

        drawPanel(ms, ox, oy, PW, statsH, cBorder, cAccent);

        int tx = ox + PAD + 1;
        int ty = oy + PAD;

        String roleLabel = isDemon ? "§l鬼  §r§lDÉMON"
                           : isSlayer ? "§l柱  §r§lTUEUR"
                           : isBlacksmith ? "§l⚒  §r§lFORGERON"
                           : "§lHUMAIN";
        font.func_238405_a_(ms, roleLabel, tx, ty, cTitle);

        int rankDotColor = isSlayer ? SlayerRank.fromLevel(level).getColor()
                           : isDemon  ? DemonRank.fromLevel(level).getColor()
                           : cTitle;
        // A 4x4 square at the right end of the title row, coloured by rank, or by the title colour
        // for blacksmiths and humans.
        AbstractGui.func_238467_a_(ms, ox + PW - 9, ty + 2, ox + PW - 5, ty + 6, rankDotColor);

        ty += ROW_H;

        if (isBlacksmith) {
            res.getSmithRank();
            String        smithRankName = res.getSmithRankName();
            font.func_238405_a_(ms, "§7Rang : §e" + smithRankName, tx, ty, C_BS_TITLE);
        } else if (isSlayer) {
            SlayerRank sRank = SlayerRank.fromLevel(level);
            font.func_238405_a_(ms, "§7Rang : §f" + sRank.getDisplayName(), tx, ty, sRank.getColor());
        } else if (isDemon) {
            DemonRank dRank = DemonRank.fromLevel(level);
            font.func_238405_a_(ms, "§7Rang : §f" + dRank.getDisplayName(), tx, ty, dRank.getColor());
        } else {
            font.func_238405_a_(ms, "§7Rang : §fHumain", tx, ty, C_HU_TITLE);
        }
        ty += ROW_H;

        if (isBlacksmith) {
            float smithProg   = smithProgress(smithXP);
            int   barW        = PW - PAD * 2 - 2;
            // The fill width truncates, so 0.25 of 166 gives 41 pixels.
            int   filled      = (int)(barW * smithProg);
            font.func_238405_a_(ms, "§7XP Forge : §e" + smithXP, tx, ty, C_BS_TITLE);
            ty += 9;
            drawBar(ms, tx, ty, barW, 4, filled, C_BS_TITLE, C_BS_BORDER);
            ty += 6;
        } else {
            // Humans get 0, so their bar shows only the empty track.
            float rankProg = isSlayer ? slayerProgress(level) : isDemon ? demonProgress(level) : 0f;
            int   barW     = PW - PAD * 2 - 2;
            int   filled   = (int)(barW * rankProg);
            font.func_238405_a_(ms, "§7Niv. §f" + level, tx, ty, C_BODY);
            ty += 9;
            drawBar(ms, tx, ty, barW, 4, filled, cBorder, 0xFF001100);
            ty += 6;
        }

        if (isBlacksmith) {
            res.getSmithRank();
            int    xpToNext   = res.getSmithXPToNextRank();
            // Any value of zero or below is shown as the maximum rank.
            String xpStr      = xpToNext > 0 ? "§7→ " + xpToNext + " XP pour prochain rang" : "§6★ Rang maximum atteint!";
            font.func_238405_a_(ms, xpStr, tx, ty, C_MUTED);
        } else {
            String xpFormatted = formatNumber(xp);
            font.func_238405_a_(ms, "§7⚡ Puissance : §f" + xpFormatted, tx, ty, C_BODY);
        }
        ty += ROW_H;

        if (hasBreath) {
            BreathType bt    = res.getBreathType();
            int        form  = res.getSelectedBreathForm();
            // In the replace chain below, "de l'", "de la " and "du " are stripped before the bare
            // "de ", so "Respiration de la X" ends as "X" rather than "la X".
            int        bColor = breathColor(bt);
            // Strip the style prefix so only the short name is shown
            String     btName = bt.getDisplayName()
                .replace("Respiration de l'","").replace("Respiration de la ","")
                .replace("Respiration du ","").replace("Respiration de ","")
                .replace("Souffle de la ","").replace("Souffle de ","").replace("Respiration ","")
                .replace(" Kagura","");

            // The row is drawn in three pieces, each starting at the measured width of the
            // previous one, so only the name takes the breath colour.
            font.func_238405_a_(ms, "§7∼ ", tx, ty, C_MUTED);
            int dotEnd = tx + font.func_78256_a("§7∼ ");
            font.func_238405_a_(ms, btName, dotEnd, ty, bColor);
            int nameEnd = dotEnd + font.func_78256_a(btName);
            font.func_238405_a_(ms, "  §8·  §7Forme §f" + roman(form), nameEnd, ty, C_MUTED);
            ty += ROW_H;
        }

        if (hasDemonType) {
            DemonType dt = res.getDemonType();
            font.func_238405_a_(ms, "§7☠ Art : §c" + dt.getDisplayName(), tx, ty, C_DM_TITLE);
        }

        // The quest panel is drawn only when QuestManager has a quest for the key returned by
        // func_110124_au; otherwise rendering ends here.
        Quest quest = QuestManager.INSTANCE.getPlayerQuest(mc.field_71439_g.func_110124_au());
        if (quest == null) return;

        int progress = QuestManager.INSTANCE.getProgress(mc.field_71439_g.func_110124_au());
        // Clamping the target to at least 1 keeps the divisions below from dividing by zero.
        int max      = Math.max(1, quest.getTargetAmount());
        int questH   = 40;
        // The quest panel sits 3 pixels below the stats panel, so it moves with the stats height.
        int qy       = oy + statsH + 3;

        drawPanel(ms, ox, qy, PW, questH, C_QST_BORDER, C_QST_ACCENT);

        int qx  = ox + PAD + 1;
        int qry = qy + PAD;

        String questTitle = isDemon ? "§lDIRECTIVE DE MUZAN" : "§lMISSION KASUGAI";
        font.func_238405_a_(ms, questTitle, qx, qry, C_GOLD);
        qry += ROW_H;

        font.func_238405_a_(ms, quest.getDescription(), qx, qry, C_BODY);
        qry += ROW_H;

        int barW   = PW - PAD * 2 - 2;
        // The fill is capped at the full width but the percentage is not, so 15 out of 10 draws a
        // full bar labelled 150%.
        int filled = (int)(barW * Math.min(1f, (float)progress / max));
        float pct  = 100f * progress / max;

        AbstractGui.func_238467_a_(ms, qx, qry, qx + barW, qry + 5, C_BAR_BG);
        if (filled > 0)
            AbstractGui.func_238467_a_(ms, qx, qry, qx + filled, qry + 5,
                isDemon ? C_DM_TITLE : C_GOLD);

        String progStr = progress + " / " + max + "  (" + (int)pct + "%)";
        float  tw      = font.func_78256_a(progStr);
        // Centres the label over the bar at the same y: x = qx + (166 - textWidth) / 2.
        font.func_238405_a_(ms, progStr, qx + (barW - tw) / 2f, qry, C_BODY);
    }

    /**
     * Draws the translucent body first, then a 1-pixel border on all four edges, then 2-pixel
     * accent strips just inside the top and bottom borders. The later rectangles paint over the
     * earlier ones.
     */
    private static void drawPanel(MatrixStack ms, int ox, int oy, int pw, int ph,
                                   int cBorder, int cAccent) {
        AbstractGui.func_238467_a_(ms, ox, oy, ox + pw, oy + ph, C_PANEL);
        AbstractGui.func_238467_a_(ms, ox,         oy,         ox + pw,     oy + 1,    cBorder);
        AbstractGui.func_238467_a_(ms, ox,         oy + ph - 1,ox + pw,     oy + ph,   cBorder);
        AbstractGui.func_238467_a_(ms, ox,         oy,         ox + 1,      oy + ph,   cBorder);
        AbstractGui.func_238467_a_(ms, ox + pw - 1,oy,         ox + pw,     oy + ph,   cBorder);
        AbstractGui.func_238467_a_(ms, ox + 1,     oy + 1,     ox + pw - 1, oy + 3,    cAccent);
        AbstractGui.func_238467_a_(ms, ox + 1,     oy + ph - 3,ox + pw - 1, oy + ph - 1, cAccent);
    }

    /**
     * Draws the empty track across the full width, then the filled part from the left, then a
     * 1-pixel translucent white highlight along the top of the fill.
     */
    private static void drawBar(MatrixStack ms, int x, int y, int w, int h,
                                 int filled, int colorFill, int colorEmpty) {
        AbstractGui.func_238467_a_(ms, x, y, x + w,      y + h, colorEmpty);
        if (filled > 0)
            AbstractGui.func_238467_a_(ms, x, y, x + filled, y + h, colorFill);
        if (filled > 0)
            AbstractGui.func_238467_a_(ms, x, y, x + filled, y + 1, 0x44FFFFFF);
    }

    /**
     * Groups digits with spaces and zero-pads the lower group, so 12345 gives "12 345" and 5007
     * gives "5 007". At a million or more only millions and thousands are shown, so 1234567 gives
     * "1 234".
     */
    private static String formatNumber(int n) {
        if (n < 1000) return String.valueOf(n);
        if (n < 1_000_000) return (n / 1000) + " " + String.format("%03d", n % 1000);
        return (n / 1_000_000) + " " + String.format("%03d", (n % 1_000_000) / 1000);
    }
}
