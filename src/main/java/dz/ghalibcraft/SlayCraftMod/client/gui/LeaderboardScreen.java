/*
 * Draws a centered ranking panel for the leaderboard entries handed to the constructor, which are
 * read on every render. The render method sizes the panel from the entry count, MAX_VISIBLE and
 * the screen height. It then draws the title, the column headers, one row per entry in list order,
 * and a footer with the total count. Row colors and the role and rank labels are chosen from each
 * entry's PlayerClass, with rank names coming from SlayerRank, DemonRank or the local SMITH_RANKS
 * table. The close button is added during setup and drawn by the superclass render call at the
 * end, on top of the panel.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketLeaderboardData;
import dz.ghalibcraft.SlayCraftMod.ranks.DemonRank;
import dz.ghalibcraft.SlayCraftMod.ranks.SlayerRank;

import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * SlayCraft — Écran de classement.
 */
@OnlyIn(Dist.CLIENT)
public class LeaderboardScreen extends Screen {

    /**
     * Rows are drawn in the order this list holds, and the screen does no sorting, so the position
     * shown is always the list index plus one.
     */
    private final List<PacketLeaderboardData.Entry> entries;
    /**
     * Upper bound on drawn rows; render can show fewer when the screen is too short for the panel.
     */
    private static final int MAX_VISIBLE = 14;

    /**
     * The colors are packed with alpha in the top byte; C_ROW_ALT and C_TOP3_GLOW have low alpha,
     * so they only tint the rows drawn over C_BG.
     */
    private static final int C_BG         = 0xEE080810;
    private static final int C_BORDER     = 0xFF3355AA;
    private static final int C_TITLE_BG   = 0xFF0A0A22;
    private static final int C_GOLD       = 0xFFFFD700;
    private static final int C_SILVER     = 0xFFCCCCCC;
    private static final int C_BRONZE     = 0xFFCC8833;
    private static final int C_AMBER      = 0xFFFF8C00;
    private static final int C_GRAY       = 0xFF777777;
    private static final int C_SLAYER     = 0xFF00CC77;
    private static final int C_DEMON      = 0xFFCC2222;
    private static final int C_SMITH      = 0xFFFF8C00;
    private static final int C_HUMAN      = 0xFF88AACC;
    private static final int C_ROW_ALT    = 0x15FFFFFF;
    private static final int C_HEADER_ROW = 0xFF0D0D28;
    private static final int C_DIVIDER    = 0xFF223366;
    private static final int C_TOP3_GLOW  = 0x22FFD700;

    /**
     * Indexed by the entry's smith rank after clamping into 0..3, so any out-of-range value shows
     * the first or last label.
     */
    private static final String[] SMITH_RANKS = {"Apprenti","Nichirin","Ma\u00eetre","L\u00e9gendaire"};

    /**
     * The list must not be null, because render calls size() and get() on it with no guard.
     */
    public LeaderboardScreen(List<PacketLeaderboardData.Entry> entries) {
        super(new StringTextComponent("Classement"));
        this.entries = entries;
    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // The button is horizontally centered and placed 28 px above the bottom edge, and its
        // action calls func_231175_as__.
        int bw = 90, bh = 20;
        func_230480_a_(new Button(field_230708_k_ / 2 - bw / 2, field_230709_l_ - 28, bw, bh,
            new StringTextComponent("\u00a77Fermer"), btn -> func_231175_as__()));
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        // Called first so that everything drawn after it paints over it.
        func_230446_a_(ms);

        int sw = this.field_230708_k_;
        int sh = this.field_230709_l_;
        int visible = Math.min(entries.size(), MAX_VISIBLE);

        // The panel keeps a 20 px margin on each side on narrow screens and never grows wider than
        // 420.
        int panelW  = Math.min(sw - 40, 420);
        int headerH = 30;
        int colHeaderH = 13;
        int rowH    = 16;
        int footerH = 14;
        int panelH  = headerH + colHeaderH + visible * rowH + footerH + 6;
        panelH = Math.min(panelH, sh - 60);
        visible = Math.max(0, Math.min(visible, (panelH - headerH - colHeaderH - footerH - 6) / rowH));

        int px = (sw - panelW) / 2;
        int py = (sh - panelH) / 2;

        // Fond
        func_238467_a_(ms, px, py, px+panelW, py+panelH, C_BG);
        // Bordure
        func_238467_a_(ms, px,           py,           px+panelW, py+1,        C_BORDER);
        // The border is four 1 px strips drawn over the background, so the fill must come first or
        // it would cover them.
        func_238467_a_(ms, px,           py+panelH-1,  px+panelW, py+panelH,   C_BORDER);
        func_238467_a_(ms, px,           py,           px+1,      py+panelH,   C_BORDER);
        func_238467_a_(ms, px+panelW-1,  py,           px+panelW, py+panelH,   C_BORDER);
        // Coins
        func_238467_a_(ms, px+1,         py+1,         px+4,         py+4,         0x33446699);
        // Only the two top corners get this accent.
        func_238467_a_(ms, px+panelW-4,  py+1,         px+panelW-1,  py+4,         0x33446699);

        // Titre
        func_238467_a_(ms, px+1, py+1, px+panelW-1, py+headerH, C_TITLE_BG);
        func_238467_a_(ms, px+1, py+headerH, px+panelW-1, py+headerH+1, C_DIVIDER);
        String title1 = "\u00a7l\u00a76CORP DES TUEURS DE D\u00c9MONS";
        String title2 = "\u00a77Classement des Combattants";
        drawCentered(ms, title1, px, panelW, py + 5);
        drawCentered(ms, title2, px, panelW, py + 16);

        // En-têtes colonnes
        int hy = py + headerH + 1;
        func_238467_a_(ms, px+1, hy, px+panelW-1, hy+colHeaderH, C_HEADER_ROW);
        func_238467_a_(ms, px+1, hy + colHeaderH - 1, px+panelW-1, hy + colHeaderH, C_DIVIDER);

        // The rank and name columns are anchored to the left edge and the others to the right
        // edge, so only the name column grows with the panel width. With panelW 420, role sits at
        // px+255, tier at px+320 and level at px+392.
        int rankColX = px + 6;
        int nameColX = px + 22;
        int roleColX = px + panelW - 165;
        int tierColX = px + panelW - 100;
        int levelColX = px + panelW - 28;

        field_230712_o_.func_238421_b_(ms, "\u00a78#",       rankColX, hy + 3, C_GRAY);
        field_230712_o_.func_238421_b_(ms, "\u00a78Joueur",  nameColX, hy + 3, C_GRAY);
        field_230712_o_.func_238421_b_(ms, "\u00a78R\u00f4le",    roleColX, hy + 3, C_GRAY);
        field_230712_o_.func_238421_b_(ms, "\u00a78Rang",    tierColX, hy + 3, C_GRAY);
        field_230712_o_.func_238421_b_(ms, "\u00a78Niv",     levelColX, hy + 3, C_GRAY);

        // Lignes
        int ry = hy + colHeaderH;
        for (int i = 0; i < visible; i++) {
            PacketLeaderboardData.Entry e = entries.get(i);
            int rowY = ry + i * rowH;

            // Even-indexed rows get the stripe, and the first three rows get an extra tint layered
            // on top of it.
            if (i % 2 == 0)
                func_238467_a_(ms, px+1, rowY, px+panelW-1, rowY+rowH, C_ROW_ALT);
            if (i < 3) {
                int glowClr = i == 0 ? C_TOP3_GLOW : i == 1 ? 0x15CCCCCC : 0x11CC7722;
                func_238467_a_(ms, px+1, rowY, px+panelW-1, rowY+rowH, glowClr);
            }

            // Numéro
            int posColor = i==0 ? C_GOLD : i==1 ? C_SILVER : i==2 ? C_BRONZE : C_GRAY;
            // Index 0..8 shows "#1" to "#9", while 10 and above show the bare number.
            String posStr = i < 9 ? "#" + (i+1) : String.valueOf(i+1);
            field_230712_o_.func_238405_a_(ms, "\u00a7l" + posStr, rankColX, rowY+4, posColor);

            // Nom
            PlayerClass cls = e.getPlayerClass();
            int nameColor = cls == PlayerClass.SLAYER      ? C_SLAYER
                          : cls == PlayerClass.DEMON       ? C_DEMON
                          : cls == PlayerClass.BLACKSMITH  ? C_SMITH : C_HUMAN;
            String rawName = e.getName();
            // A name longer than 14 chars is cut to 13 plus an ellipsis, so 14 glyphs remain; a
            // name of exactly 14 is shown whole.
            String dispName = rawName.length() > 14 ? rawName.substring(0, 13) + "\u2026" : rawName;
            field_230712_o_.func_238405_a_(ms, dispName, nameColX, rowY+4, nameColor);

            // Rôle
            String clsLabel;
            if (cls == PlayerClass.SLAYER)         clsLabel = "\u00a7a\u67f1 Tueur";
            else if (cls == PlayerClass.DEMON)     clsLabel = "\u00a7c\u9b3c D\u00e9mon";
            else if (cls == PlayerClass.BLACKSMITH) clsLabel = "\u00a76\u2692 Forgeron";
            else                                    clsLabel = "\u00a77---";
            field_230712_o_.func_238405_a_(ms, clsLabel, roleColX, rowY+4, nameColor);

            // Rang
            String rankName; int rankColor;
            if (cls == PlayerClass.SLAYER) {
                SlayerRank r = SlayerRank.fromLevel(e.getLevel()); rankName = r.getDisplayName(); rankColor = r.getColor();
            } else if (cls == PlayerClass.DEMON) {
                DemonRank r = DemonRank.fromLevel(e.getLevel());
                // Demon rank names are shortened by replacing the two long prefixes with
                // abbreviations so they fit the tier column.
                rankName = r.getDisplayName().replace("Lune Inf\u00e9rieure ","L.I. ").replace("Lune Sup\u00e9rieure ","L.S. ");
                rankColor = r.getColor();
            } else if (cls == PlayerClass.BLACKSMITH) {
                // Clamping example: a smith rank of 7 becomes 3 and a smith rank of -1 becomes 0.
                int sr = Math.max(0, Math.min(e.getSmithRank(), SMITH_RANKS.length-1));
                rankName = SMITH_RANKS[sr]; rankColor = C_SMITH;
            } else {
                rankName = "---"; rankColor = C_HUMAN;
            }
            field_230712_o_.func_238405_a_(ms, rankName, tierColX, rowY+4, rankColor);

            // Niveau
            String lvlStr = String.valueOf(e.getLevel());
            int lvlW = field_230712_o_.func_78256_a(lvlStr);
            // Right-aligns the level, so its right edge always sits at levelColX + 6 whatever the
            // digit count.
            field_230712_o_.func_238405_a_(ms, "\u00a7f" + lvlStr, levelColX - lvlW + 6, rowY+4, 0xFFFFFFFF);
        }

        // Footer
        int footerY = ry + visible * rowH + 2;
        // The footer sits 2 px below the last visible row rather than at the panel bottom. This
        // lines up because visible was derived from the final panelH.
        func_238467_a_(ms, px+1, footerY-1, px+panelW-1, footerY, C_DIVIDER);
        // The wording depends on whether the list was truncated to the visible rows.
        String countStr = entries.size() > visible
            ? "\u00a78" + entries.size() + " joueurs  \u2014  affichage des " + visible + " premiers"
            : "\u00a78" + entries.size() + " joueur(s) en ligne";
        drawCentered(ms, countStr, px, panelW, footerY + 3);

        // Boutons (Fermer)
        super.func_230430_a_(ms, mouseX, mouseY, partialTicks);
    }

    /**
     * Centers text within the span from panelX to panelX+panelW using its measured width, and
     * passes a float x so an odd leftover width gives a half-pixel offset.
     */
    private void drawCentered(MatrixStack ms, String text, int panelX, int panelW, int y) {
        field_230712_o_.func_78256_a(StringTextComponent.field_240750_d_.func_230531_f_().func_240702_b_(text)
            .getString());
        int rawW = field_230712_o_.func_78256_a(text);
        // Example: panelX 10, panelW 420 and a text width of 101 give x = 10 + 319/2 = 169.5.
        field_230712_o_.func_238405_a_(ms, text, panelX + (panelW - rawW) / 2f, y, 0xFFFFFFFF);
    }

    @Override
    public boolean func_231177_au__() { return false; }
}
