/*
 * Draws a centred panel that lists a trainer's tasks as done, current or pending, with a progress
 * bar on the current one. All layout is recomputed each frame from the screen size and the task
 * count. Only the three constructor values are stored. taskIndex splits the list: rows before it
 * are done and the row at it is current. When it equals the task count, every row is done and the
 * footer shows a completion line instead of progress.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.training.TrainerType;
import dz.ghalibcraft.SlayCraftMod.training.TrainingTask;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Écran de dialogue d'entraînement.
 * Affiche la liste des tâches de l'entraîneur et la progression.
 */
@OnlyIn(Dist.CLIENT)
public class TrainerDialogScreen extends Screen {

    // ── Constantes visuelles ──────────────────────────────────────────────
    private static final int PANEL_W      = 280;
    /**
     * Vertical step per task row. Each row fill is ROW_H − 1 px tall, so neighbouring rows keep a
     * 1 px gap.
     */
    private static final int ROW_H        = 18;
    private static final int PADDING      = 10;
    /**
     * Width of the progress bar. The current row's label also gives up BAR_W + 4 px of room so its
     * text stops before the bar.
     */
    private static final int BAR_W        = 70;
    private static final int BAR_H        = 6;

    private static final int COL_BG       = 0xCC050914;
    private static final int COL_BORDER   = 0xFF1A2A4A;
    private static final int COL_DONE     = 0xFF3A7A3A;
    private static final int COL_CURRENT  = 0xFF5A5A00;
    private static final int COL_TODO     = 0xFF2A2A3A;
    private static final int COL_BAR_FG   = 0xFF7AE070;
    private static final int COL_BAR_BG   = 0xFF1A3020;
    private static final int COL_TEXT     = 0xFFDDDDDD;
    private static final int COL_DONE_T   = 0xFF7AE070;
    private static final int COL_CUR_T    = 0xFFFFFF55;

    // ── Données ───────────────────────────────────────────────────────────
    private final TrainerType trainerType;
    private final int taskIndex;    // tâche actuelle (= tâches complètes si tout terminé)
    private final int taskProgress; // progression dans la tâche actuelle

    /**
     * The fields are final and only read while rendering, so the screen has to be reopened to show
     * new progress.
     */
    public TrainerDialogScreen(TrainerType trainerType, int taskIndex, int taskProgress) {
        super(new StringTextComponent(trainerType.displayName));
        this.trainerType  = trainerType;
        this.taskIndex    = taskIndex;
        this.taskProgress = taskProgress;
    }

    /**
     * Returning false reports that this screen does not pause the game.
     */
    @Override
    public boolean func_231177_au__() { return false; }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float pt) {
        func_230446_a_(ms); // fond semi-transparent

        int tasks    = trainerType.tasks.length;
        // With 3 tasks the height is 42 + 3 × 18 + 16 = 112 px. The panel is centred by halving
        // the leftover width and height.
        int panelH   = 42 + tasks * (ROW_H) + 16; // header + tâches + footer
        int ox = (this.field_230708_k_ - PANEL_W) / 2;
        int oy = (this.field_230709_l_ - panelH)  / 2;

        // ── Fond du panneau ───────────────────────────────────────────────
        func_238467_a_(ms, ox - 1, oy - 1, ox + PANEL_W + 1, oy + panelH + 1, COL_BORDER);
        // Drawn over the border rectangle, which is 1 px larger on each side, so only a thin frame
        // stays visible.
        func_238467_a_(ms, ox,     oy,     ox + PANEL_W,     oy + panelH,     COL_BG);

        int cx = ox + PADDING;
        int cy = oy + PADDING;

        // ── En-tête ───────────────────────────────────────────────────────
        String header = trainerType.kanji + "  " + trainerType.displayName;
        this.field_230712_o_.func_238405_a_(ms, header, cx, cy, 0xFFFFFFFF);
        // The header text takes 12 px, followed by a 1 px rule and then 6 px of space before the
        // first row.
        cy += 12;
        func_238467_a_(ms, cx, cy, ox + PANEL_W - PADDING, cy + 1, 0xFF445566);
        cy += 6;

        // ── Liste des tâches ──────────────────────────────────────────────
        for (int i = 0; i < tasks; i++) {
            TrainingTask task = trainerType.tasks[i];
            // When taskIndex equals the task count, no row is current and every row counts as
            // done.
            boolean done    = i < taskIndex;
            boolean current = i == taskIndex;

            // Fond de ligne selon l’état
            int rowBg = done    ? COL_DONE
                      : current ? COL_CURRENT
                                : COL_TODO;
            func_238467_a_(ms, cx - 2, cy - 1, ox + PANEL_W - PADDING + 2, cy + ROW_H - 2, rowBg);

            // Marqueur + description
            String icon  = done ? "§a✔ " : (current ? "§e► " : "§7  ");
            int textColor = done ? COL_DONE_T : (current ? COL_CUR_T : COL_TEXT);

            // Description tronquée si trop longue
            // Réserver de l'espace pour la barre de progression sur la tâche actuelle
            String raw   = stripColors(task.description);
            // The current row gets maxW = 280 − 36 − 74 = 170 px and other rows get 244. A longer
            // description is cut to maxW − 8 px and an ellipsis is appended.
            int    maxW  = PANEL_W - 36 - (current ? BAR_W + 4 : 0);
            String label = this.field_230712_o_.func_78256_a(raw) > maxW
                         ? this.field_230712_o_.func_238412_a_(raw, maxW - 8) + "…"
                         : raw;

            this.field_230712_o_.func_238405_a_(ms, icon + "§r" + label, cx, cy, textColor);

            // ── Barre de progression (tâche actuelle uniquement) ──────────
            if (current && taskIndex < tasks) {
                int target = task.targetValue;
                // A target of zero or less gives an empty bar instead of a division. Progress past
                // the target is capped at a full bar. For example, 15/20 gives 0.75 and fills
                // (int)52.5 = 52 of 70 px.
                float frac = (target > 0) ? Math.min(1.0f, (float) taskProgress / target) : 0f;
                int barX = ox + PANEL_W - PADDING - BAR_W;
                // Centres the 6 px bar in the 18 px row: cy + 6 − 1 = cy + 5.
                int barY = cy + (ROW_H - BAR_H) / 2 - 1;

                // Fond barre
                func_238467_a_(ms, barX, barY, barX + BAR_W, barY + BAR_H, COL_BAR_BG);
                // Remplissage
                func_238467_a_(ms, barX, barY, barX + (int)(frac * BAR_W), barY + BAR_H, COL_BAR_FG);
                // Bordure barre
                func_238467_a_(ms, barX - 1, barY - 1, barX + BAR_W + 1, barY + BAR_H + 1, 0x55AAAAAA);
                // Texte progression, centré au-dessus de la barre à l'échelle 0.7
                String prog = taskProgress + "/" + target;
                int pw = this.field_230712_o_.func_78256_a(prog);
                ms.func_227860_a_();
                float ps = 0.7f;
                // Only a scale is applied, with no translation, so the coordinates below are
                // divided by 0.7 to land at the intended screen position. The text is centred over
                // the bar using its scaled width and drawn 8 px above barY.
                ms.func_227862_a_(ps, ps, 1f);
                this.field_230712_o_.func_238405_a_(ms, prog, (barX + (BAR_W - pw * ps) / 2f) / ps, (barY - 8) / ps, 0xFFCCCCCC);
                // Popping the matrix restores full-size drawing for the following rows and the
                // footer.
                ms.func_227865_b_();
            }

            cy += ROW_H;
        }

        // ── Pied de panneau ───────────────────────────────────────────────
        func_238467_a_(ms, cx, cy, ox + PANEL_W - PADDING, cy + 1, 0xFF445566);
        // Footer text starts 4 px below the rule that closes the task list.
        cy += 4;

        // Training counts as complete once taskIndex reaches the task count; until then, the
        // current task's target is shown next to the progress.
        if (taskIndex >= tasks) {
            this.field_230712_o_.func_238405_a_(ms, "§a§l★ Entraînement terminé !", cx, cy, 0xFFFFFFFF);
        } else {
            TrainingTask cur = trainerType.tasks[taskIndex];
            this.field_230712_o_.func_238405_a_(ms,
                "§7Progression§f : §e" + taskProgress + " §7/ §f" + cur.targetValue,
                cx, cy, 0xFFDDDDDD);
        }

        // Right-aligned to the panel's inner edge and placed 14 px above the panel's bottom.
        String hint = "§8[Echap] Fermer";
        this.field_230712_o_.func_238405_a_(ms, hint,
            ox + PANEL_W - PADDING - this.field_230712_o_.func_78256_a(hint),
            oy + panelH - PADDING - 4,
            0xFF666666);

        // The base render runs last, so anything it draws appears above the panel.
        super.func_230430_a_(ms, mouseX, mouseY, pt);
    }

    /** Supprime les codes couleur §X d’une chaîne. */
    private static String stripColors(String s) {
        // Removes § when it is followed by a digit, a to f, k to o, or r; any other § sequence is
        // left as it is.
        return s.replaceAll("§[0-9a-fk-or]", "");
    }
}
