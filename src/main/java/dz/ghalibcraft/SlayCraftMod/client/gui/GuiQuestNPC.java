/*
 * Shows a quest-giver dialog in a fixed 310×260 panel centred on screen. It offers one quest, or a
 * close button when no quest was supplied. func_231160_c_ builds the buttons, func_230450_a_
 * paints the panel's layered background, and func_230430_a_ draws the dimmed backdrop, calls super
 * for the panel and widgets, then writes the text on top. Each of these methods recomputes the
 * panel origin the same way, and the band constants position both the shapes and the text.
 * Accepting echoes the quest in chat, records it in QuestManager, sends an AssignQuestPacket to
 * the server, and then calls func_147108_a(null).
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.network.packets.AssignQuestPacket;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

public class GuiQuestNPC extends ContainerScreen {

    // ── Dimensions du panneau ────────────────────────────────────────────────
    private static final int PANEL_W  = 310;
    private static final int PANEL_H  = 260;

    // ── Zones internes du panneau (valeurs relatives à px, py) ───────────────
    private static final int HEADER_H      = 56;   // hauteur bandeau en-tête
    /**
     * Vertical bands measured from py: header 0–56, quest title 59–81, description 85–181,
     * objective 185–213, buttons 217 to the bottom. Changing one offset means shifting the bands
     * below it and the text drawn inside them.
     */
    private static final int TITLE_BAND_TOP = 59;  // nom de la quête dans un encadré
    private static final int TITLE_BAND_H  = 22;
    private static final int DESC_TOP      = 85;   // description dans un encadré
    private static final int DESC_H        = 96;
    private static final int OBJ_TOP       = 185;  // ligne objectif
    private static final int OBJ_H         = 28;
    private static final int BTN_AREA_TOP  = 217;  // zone boutons (fond distinct)

    // ── Palette or & sang ────────────────────────────────────────────────────
    private static final int C_PANEL_BG      = 0xFF0C0906;  // fond très sombre
    private static final int C_BORDER_GOLD   = 0xFFB88A2C;  // bordure or
    private static final int C_CORNER_BRIGHT = 0xFFFFD060;  // coins or vif
    private static final int C_HEADER_BG     = 0xFF180F04;  // fond en-tête brun sombre
    private static final int C_HEADER_LINE   = 0xFF7A5018;  // ligne or sous l'en-tête
    private static final int C_TITLE_BG      = 0xFF130D05;  // encadré nom quête
    private static final int C_DESC_BG       = 0xFF0E0B07;  // encadré description
    private static final int C_OBJ_BG        = 0xFF130D05;  // encadré objectif
    private static final int C_INNER_LINE    = 0xFF4A3010;  // séparateur intérieur
    private static final int C_INNER_DARK    = 0xFF2A1C08;  // bordure interne fine
    private static final int C_SHADOW        = 0xAA000000;  // ombre portée
    private static final int C_BTN_AREA      = 0xFF100D09;  // fond zone boutons

    // ── Couleurs texte ───────────────────────────────────────────────────────
    private static final int T_CORPS         = 0xFFB07828;  // corps de Pourfendeur (bronze)
    private static final int T_NPC           = 0xFFFFD060;  // nom du PNJ (or vif)
    private static final int T_QUEST_TITLE   = 0xFFE8C060;  // nom de la quête
    private static final int T_DESC          = 0xFFCCBB99;  // description (crème)
    private static final int T_OBJ_LABEL     = 0xFF7A6040;  // "Objectif :" (or sourd)
    private static final int T_OBJ_VALUE     = 0xFFE8C060;  // contenu objectif
    private static final int T_NO_QUEST      = 0xFF884444;  // rouge sourd (aucune mission)

    // ── État ─────────────────────────────────────────────────────────────────
    private final PlayerEntity   player;
    /**
     * Both npc and quest may be null. The render code substitutes a default name and a no-mission
     * message, and func_231160_c_ builds a single close button instead.
     */
    private final EntityQuestGiver npc;
    private final Quest          quest;

    private Button acceptButton;
    private Button refuseButton;

    // ════════════════════════════════════════════════════════════════════════

    public GuiQuestNPC(Container container, PlayerInventory inv, ITextComponent title,
                       PlayerEntity player, EntityQuestGiver npc, Quest quest) {
        super(container, inv, title);
        this.player = player;
        this.npc    = npc;
        this.quest  = quest;
        // Gives the inherited size fields the panel dimensions instead of the container's
        // defaults.
        this.field_146999_f = PANEL_W;
        this.field_147000_g = PANEL_H;
    }

    // ── Boutons ──────────────────────────────────────────────────────────────

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // Integer centring: on a 480-wide screen, px = (480 - 310) / 2 = 85.
        int px = (field_230708_k_ - PANEL_W) / 2;
        int py = (field_230709_l_ - PANEL_H) / 2;

        int btnAreaY = py + BTN_AREA_TOP;
        int btnH = 18;

        if (quest != null) {
            int gap  = 10;
            // Two buttons sharing 270 pixels with a 10-pixel gap are (270 - 10) / 2 = 130 wide
            // each.
            int btnW = (270 - gap) / 2;

            int refuseX = px + 20;
            // Refuse spans px + 20 to px + 150 and accept spans px + 160 to px + 290, leaving
            // 20-pixel margins on both sides of the panel. Both are 18 high, from py + 222 to py +
            // 240.
            int acceptX = refuseX + btnW + gap;

            // Bouton Refuser
            this.refuseButton = new Button(refuseX, btnAreaY + 5, btnW, btnH,
                new StringTextComponent("§c✗  Refuser"), b -> field_230706_i_.func_147108_a(null));
            func_230480_a_(refuseButton);

            // Bouton Accepter
            this.acceptButton = new Button(acceptX, btnAreaY + 5, btnW, btnH,
                new StringTextComponent("§a✔  Accepter"), b -> {
                // The order is: chat confirmation to the player, local assignment in QuestManager,
                // the packet to the server, and finally the screen call. The quest, npc and player
                // captured in the lambda are the ones passed to the constructor.
                player.func_145747_a(
                    new StringTextComponent("§aMission acceptée : " + quest.getName()),
                    player.func_110124_au());
                QuestManager.INSTANCE.assignQuestToPlayer(player.func_110124_au(), quest, npc);
                
                // Informe le serveur de la mission acceptée
                UUID pid = player.func_110124_au();
                String qid = quest.getQuestID();
                int nid = npc.func_145782_y();
                // The packet identifies the NPC by the int from func_145782_y rather than by the
                // object, so the server must resolve that id itself.
                SlayCraftMod.NETWORK.send(
                    PacketDistributor.SERVER.noArg(),
                    new AssignQuestPacket(pid, qid, nid)
                );
                
                field_230706_i_.func_147108_a(null);
            });
            func_230480_a_(acceptButton);
        } else {
            // Aucune mission : bouton "Fermer" centré
            int btnW = 120;
            // The close button is stored in acceptButton. It is centred at px + (310 - 120) / 2 =
            // px + 95, and no refuse button is created.
            this.acceptButton = new Button(px + (PANEL_W - btnW) / 2, btnAreaY + 5, btnW, btnH,
                new StringTextComponent("§7Fermer"), b -> field_230706_i_.func_147108_a(null));
            func_230480_a_(acceptButton);
        }
    }

    // ── Fond ─────────────────────────────────────────────────────────────────

    protected void func_230450_a_(MatrixStack ms, float partialTick, int mouseX, int mouseY) {
        // Later fills paint over earlier ones. The shadow goes first, offset 4 pixels down and
        // right, and each inner band is drawn over the body fill.
        int px = (field_230708_k_ - PANEL_W) / 2;
        int py = (field_230709_l_ - PANEL_H) / 2;
        int pw = PANEL_W;
        int ph = PANEL_H;

        // Ombre portée
        func_238467_a_(ms, px + 4, py + 4, px + pw + 4, py + ph + 4, C_SHADOW);

        // Corps du panneau
        func_238467_a_(ms, px, py, px + pw, py + ph, C_PANEL_BG);

        // Bordure or externe (2px)
        rect(ms, px, py, pw, ph, C_BORDER_GOLD, 2);
        // Bordure interne fine sombre
        rect(ms, px + 3, py + 3, pw - 6, ph - 6, C_INNER_DARK, 1);

        // Coins décoratifs or vif (cornes de 6px × 2px)
        int cd = 6;
        // Each corner gets two strips, 6×2 and 2×6, forming an L that sits over the 2-pixel gold
        // border.
        func_238467_a_(ms, px,          py,          px + cd,     py + 2,  C_CORNER_BRIGHT); // cornes haut
        func_238467_a_(ms, px,          py,          px + 2,      py + cd, C_CORNER_BRIGHT);
        func_238467_a_(ms, px+pw-cd,    py,          px + pw,     py + 2,  C_CORNER_BRIGHT);
        func_238467_a_(ms, px+pw-2,     py,          px + pw,     py + cd, C_CORNER_BRIGHT);
        func_238467_a_(ms, px,          py+ph-2,     px + cd,     py + ph, C_CORNER_BRIGHT); // cornes bas
        func_238467_a_(ms, px,          py+ph-cd,    px + 2,      py + ph, C_CORNER_BRIGHT);
        func_238467_a_(ms, px+pw-cd,    py+ph-2,     px + pw,     py + ph, C_CORNER_BRIGHT);
        func_238467_a_(ms, px+pw-2,     py+ph-cd,    px + pw,     py + ph, C_CORNER_BRIGHT);

        // ── En-tête ──
        func_238467_a_(ms, px + 2,  py + 2, px + pw - 2, py + HEADER_H, C_HEADER_BG);
        // Ligne or sous l'en-tête
        func_238467_a_(ms, px + 10, py + HEADER_H,     px + pw - 10, py + HEADER_H + 1, C_HEADER_LINE);
        // A 1-pixel gold rule at HEADER_H is followed by a dark rule two pixels lower, both inset
        // 10 pixels from each side.
        func_238467_a_(ms, px + 10, py + HEADER_H + 2, px + pw - 10, py + HEADER_H + 3, C_INNER_DARK);
        // Filets décoratifs latéraux dans l'en-tête
        int hl = py + 14;
        // Short rules on both sides at py + 14 and py + 42 frame the corps line drawn at y + 12
        // and the mission subtitle drawn at y + 44.
        func_238467_a_(ms, px + 12,  hl, px + 80,  hl + 1, C_INNER_LINE);
        func_238467_a_(ms, px + pw - 80, hl, px + pw - 12, hl + 1, C_INNER_LINE);
        func_238467_a_(ms, px + 12,  hl + 28, px + 80,  hl + 29, C_INNER_LINE);
        func_238467_a_(ms, px + pw - 80, hl + 28, px + pw - 12, hl + 29, C_INNER_LINE);

        // ── Encadré nom de la quête ──
        func_238467_a_(ms, px + 6, py + TITLE_BAND_TOP, px + pw - 6, py + TITLE_BAND_TOP + TITLE_BAND_H, C_TITLE_BG);
        // The gold underline sits on the first row below the title band, at py + 81.
        func_238467_a_(ms, px + 6, py + TITLE_BAND_TOP + TITLE_BAND_H, px + pw - 6, py + TITLE_BAND_TOP + TITLE_BAND_H + 1, C_HEADER_LINE);

        // ── Encadré description ──
        func_238467_a_(ms, px + 6, py + DESC_TOP, px + pw - 6, py + DESC_TOP + DESC_H, C_DESC_BG);
        // The outline uses the same inset and size as the fill above it, so it traces the fill's
        // edge.
        rect(ms, px + 6, py + DESC_TOP, pw - 12, DESC_H, C_INNER_DARK, 1);

        // ── Encadré objectif ──
        func_238467_a_(ms, px + 6, py + OBJ_TOP, px + pw - 6, py + OBJ_TOP + OBJ_H, C_OBJ_BG);
        func_238467_a_(ms, px + 6, py + OBJ_TOP, px + pw - 6, py + OBJ_TOP + 1, C_INNER_LINE);

        // ── Zone boutons (fond distinct) ──
        func_238467_a_(ms, px + 2, py + BTN_AREA_TOP, px + pw - 2, py + ph - 2, C_BTN_AREA);
        // The button area runs from py + 217 to py + 258 inside the 2-pixel outer border, with a
        // separator along its top edge.
        func_238467_a_(ms, px + 6, py + BTN_AREA_TOP, px + pw - 6, py + BTN_AREA_TOP + 1, C_INNER_LINE);
    }

    // ── Contenu textuel ──────────────────────────────────────────────────────

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTick) {
        // The backdrop must come first, and super must come before the text, or the panel fills
        // would cover the labels.
        func_230446_a_(ms);            // fond assombri
        super.func_230430_a_(ms, mouseX, mouseY, partialTick); // panneau + widgets

        int px = (field_230708_k_ - PANEL_W) / 2;
        int py = (field_230709_l_ - PANEL_H) / 2;

        // ── En-tête : "Corps des Pourfendeurs" ──
        String corpsLine = "鬼滅の刃  ·  Corps des Pourfendeurs";
        centeredText(ms, corpsLine, px, py + 12, T_CORPS);

        // ── Nom du PNJ (doré) ──
        String npcName = (npc != null) ? npc.func_200200_C_().getString() : "Recruteur";
        // When npc is null the header shows a fixed name; otherwise it shows the string from the
        // NPC's func_200200_C_ component.
        centeredBold(ms, npcName, px, py + 29, T_NPC);

        // ── Sous-titre "— MISSION —" ──
        centeredText(ms, "— MISSION —", px, py + 44, T_OBJ_LABEL);

        // With no quest, the title band and description area show fixed messages, and the
        // objective band stays empty.
        if (quest != null) {
            // ── Nom de la quête ──
            String title = "◆  " + quest.getName() + "  ◆";
            centeredText(ms, title, px, py + TITLE_BAND_TOP + 7, T_QUEST_TITLE);

            // ── Description (multi-lignes) ──
            List<IReorderingProcessor> lines = this.field_230712_o_.func_238425_b_(
                new StringTextComponent(quest.getDescription()), PANEL_W - 28);
            // Wrapping width is 310 - 28 = 282 pixels. Lines start at py + 91 and step by 10, and
            // a line is drawn only if its top + 9 is within py + 173, so at most eight lines fit
            // (the last at py + 161).
            int textY   = py + DESC_TOP + 6;
            int maxY    = py + DESC_TOP + DESC_H - 8;
            for (IReorderingProcessor line : lines) {
                if (textY + 9 > maxY) break;
                this.field_230712_o_.func_238407_a_(ms, line, px + 14, textY, T_DESC);
                textY += 10;
            }

            // ── Objectif ──
            String objLabel = "Objectif : ";
            String objValue = buildObjectiveText(quest);
            // The label and value are measured together and centred as one string. The value is
            // then drawn right after the label's measured width, so the two colours join
            // seamlessly.
            int lw = this.field_230712_o_.func_78256_a(objLabel);
            int totalW = lw + this.field_230712_o_.func_78256_a(objValue);
            int objX = px + (PANEL_W - totalW) / 2;
            int objY = py + OBJ_TOP + 10;
            this.field_230712_o_.func_238405_a_(ms, objLabel, objX, objY, T_OBJ_LABEL);
            this.field_230712_o_.func_238405_a_(ms, objValue, objX + lw, objY, T_OBJ_VALUE);

        } else {
            centeredText(ms, "—  Aucune mission disponible  —", px,
                py + TITLE_BAND_TOP + 7, T_NO_QUEST);
            centeredText(ms, "Revenez plus tard, Pourfendeur.", px,
                py + DESC_TOP + DESC_H / 2 - 4, T_OBJ_LABEL);
        }
    }

    /** Surcharge pour ne rien dessiner dans les labels de ContainerScreen. */
    protected void func_230451_b_(MatrixStack ms, int mouseX, int mouseY) { /* vide */ }

    // ── Utilitaires ──────────────────────────────────────────────────────────

    /** Construit le texte d'objectif selon le type de quête. */
    private String buildObjectiveText(Quest q) {
        // KILL and MINE get a verb prefix, and other types show only the amount and target. Any
        // exception while reading the quest falls back to the target alone, or "???" if that is
        // null.
        try {
            switch (q.getObjectiveType()) {
                case KILL:
                    return "Éliminer " + q.getTargetAmount() + "× " + q.getTarget();
                case MINE:
                    return "Miner " + q.getTargetAmount() + "× " + q.getTarget();
                default:
            	    return q.getTargetAmount() + "× " + q.getTarget();
            }
        } catch (Exception e) {
            return q.getTarget() != null ? q.getTarget() : "???";
        }
    }

    /** Dessine une chaîne centrée dans la largeur du panneau. */
    private void centeredText(MatrixStack ms, String text, int panelX, int y, int color) {
        int w = this.field_230712_o_.func_78256_a(text);
        // Centring uses float division, so an odd leftover width puts the text on a half-pixel
        // rather than truncating it.
        this.field_230712_o_.func_238405_a_(ms, text, panelX + (PANEL_W - w) / 2f, y, color);
    }

    /** Dessine une chaîne centrée avec légère mise en relief (deux passes). */
    private void centeredBold(MatrixStack ms, String text, int panelX, int y, int color) {
        int w = this.field_230712_o_.func_78256_a(text);
        // The shadow pass keeps the colour's RGB but caps the alpha byte: 0xFFFFD060 & 0x55FFFFFF
        // = 0x55FFD060. It is drawn one pixel right of the main text.
        float x = panelX + (PANEL_W - w) / 2f;
        // Ombre légère
        this.field_230712_o_.func_238405_a_(ms, text, x + 1, y, color & 0x55FFFFFF);
        // Texte principal
        this.field_230712_o_.func_238405_a_(ms, text, x, y, color);
    }

    /** Rectangle (bordure uniquement). */
    private void rect(MatrixStack ms, int x, int y, int w, int h, int color, int thickness) {
        // Draws four edge strips of thickness t inside the w×h box, top and bottom across the full
        // width and left and right across the full height, and leaves the interior unpainted.
        int t = thickness;
        func_238467_a_(ms, x,       y,       x + w,  y + t,  color); // haut
        func_238467_a_(ms, x,       y+h-t,   x + w,  y + h,  color); // bas
        func_238467_a_(ms, x,       y,       x + t,  y + h,  color); // gauche
        func_238467_a_(ms, x+w-t,   y,       x + w,  y + h,  color); // droite
    }
}
