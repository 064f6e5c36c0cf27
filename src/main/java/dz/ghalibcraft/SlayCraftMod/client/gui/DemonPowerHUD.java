package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.data.ClientPartyData;
import dz.ghalibcraft.SlayCraftMod.events.DemonPowerHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD persistant pour le Démon :
 * - Panneau informatif en haut à droite de l'écran.
 * - Affiche : Titre du Démon, Transformation Bestiale, et les Pouvoirs accordés (lune/résurrection/bouclier).
 * Style : Bordure sang, fond sombre.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class DemonPowerHUD {

    private static final ResourceLocation BLOOD_ITEM =
            new ResourceLocation("slaycraftmod", "textures/items/blood.png");
    
    // Image artistique du mod
    private static final ResourceLocation BLOOD_ART =
            new ResourceLocation("slaycraftmod", "textures/mob_effect/blood_demon_art.png");

    private static final int PW = 152;   // Largeur panneau
    private static final int PAD = 5;    // Marge interne
    private static final int ROW_H = 11; // Hauteur ligne de texte
    private static final int ICON_SZ = 16;

    // Couleurs
    private static final int C_PANEL   = 0xBB06000A;
    private static final int C_BORDER  = 0xFF8B0000;   // Rouge sang
    private static final int C_ACCENT  = 0xFF4A0000;   // Rouge sombre
    private static final int C_TITLE   = 0xFFCC2222;   // Rouge vif (Titre DÉMON)
    private static final int C_BODY    = 0xFFAA7777;   // Rose pâle (Infos secondaires)
    private static final int C_NIGHT_M = 0xFFBB66FF;   // Violet lune
    private static final int C_NIGHT_N = 0xFF5588CC;   // Bleu nuit
    private static final int C_RESUR_Y = 0xFF22CC66;   // Vert résurrection prête
    private static final int C_RESUR_N = 0xFF555555;   // Gris résurrection utilisée
    private static final int C_BLOOD6  = 0xFFCC1111;   // Rouge bouclier de sang
    private static final int C_FEEDING = 0xFFFF8800;   // Orange

    private static final String[] ROMAN = {"", "I", "II", "III", "IV", "V"};

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Post fires once per overlay element; drawing only on ALL keeps the panel from being
        // drawn several times per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        if (mc.field_71474_y.field_74319_N) return;
        // Hides the panel whenever any screen is open, so it never draws over menus or
        // inventories.
        if (mc.field_71462_r != null) return;

        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        if (res == null || res.getPlayerClass() != PlayerClass.DEMON) return;

        renderHUD(event.getMatrixStack(), mc, res);
    }

    private static void renderHUD(MatrixStack ms, Minecraft mc, PlayerResources res) {
        int screenW = mc.func_228018_at_().func_198107_o();
        FontRenderer font = mc.field_71466_p;

        // ── Niveau de transformation le plus élevé débloqué ──────────────────
        int transformLevel = 0;
        // Searches from 5 down so the first unlocked node is the highest form; ROMAN only covers
        // 0..5, so a level above 5 would index past the array.
        for (int i = 5; i >= 1; i--) {
            if (res.isSkillNodeUnlocked("transform_" + i)) { transformLevel = i; break; }
        }

        boolean isNight     = !mc.field_71441_e.func_72935_r();
        boolean hasMoon     = res.isSkillNodeUnlocked("moon_power");
        boolean hasResurrect= res.isSkillNodeUnlocked("blood_5");
        boolean hasShield   = res.isSkillNodeUnlocked("blood_6");
        // A player missing from the map counts as not used, so the resurrection row shows ready by
        // default.
        boolean resurrectUsed = DemonPowerHandler.RESURRECTION_USED.getOrDefault(mc.field_71439_g.func_110124_au(), false);

        // ── Calcul hauteur dynamique ──────────────────────────────────────────
        int rows = 1; // titre
        if (transformLevel > 0) rows++;
        if (isNight)            rows++;
        if (hasResurrect)       rows++;
        if (hasShield)          rows++;

        // Height follows the rows drawn below plus top and bottom padding and 2 for the border;
        // with all four optional rows it is 5 + 5*11 + 5 + 2 = 67.
        int ph = PAD + rows * ROW_H + PAD + 2;
        
        // Calcul du décalage Y pour éviter le chevauchement avec le Panneau de Groupe
        int oy = 6; // Marge supérieure par défaut
        // Pushes the panel below the party panel: with 3 members, 6 + 22 + 3*30 + 6 = 124 pixels
        // from the top. These numbers must track the party panel's own layout or the two overlap.
        if (ClientPartyData.hasParty()) {
            int memberCount = ClientPartyData.getMembers().size();
            int bannerHeight = 22; 
            int rowHeight = 30;
            int paddingBottom = 6;
            oy += bannerHeight + (memberCount * rowHeight) + paddingBottom;
        }

        // Anchors the panel 6 pixels from the right edge of the scaled window width.
        int ox = screenW - PW - 6;

        // ── Fond ──────────────────────────────────────────────────────────────
        AbstractGui.func_238467_a_(ms, ox, oy, ox + PW, oy + ph, C_PANEL);
        // Bordure sang
        AbstractGui.func_238467_a_(ms, ox, oy, ox + PW, oy + 1, C_BORDER);
        AbstractGui.func_238467_a_(ms, ox, oy + ph - 1, ox + PW, oy + ph, C_BORDER);
        AbstractGui.func_238467_a_(ms, ox, oy, ox + 1, oy + ph, C_BORDER);
        AbstractGui.func_238467_a_(ms, ox + PW - 1, oy, ox + PW, oy + ph, C_BORDER);
        // Accent coin haut
        AbstractGui.func_238467_a_(ms, ox + 1, oy + 1, ox + PW - 1, oy + 3, C_ACCENT);

        // ── Icône Sang (haut droit) ───────────────────────────────────────────
        RenderSystem.enableBlend();
        // The tint multiplies the texture colour; both icons are drawn with blending on, and the
        // reset after the art image restores colour and blend so later HUD drawing is not tinted.
        RenderSystem.color4f(0.7f, 0.02f, 0.02f, 0.9f);
        mc.func_110434_K().func_110577_a(BLOOD_ITEM);
        AbstractGui.func_238463_a_(ms, ox + PW - ICON_SZ - 2, oy + 2, 0, 0, ICON_SZ, ICON_SZ, ICON_SZ, ICON_SZ);
        
        // ── Image d'Art (bas gauche) ──────────────────────────────────────────
        RenderSystem.color4f(0.85f, 0.08f, 0.08f, 0.8f);
        mc.func_110434_K().func_110577_a(BLOOD_ART);
        AbstractGui.func_238463_a_(ms, ox + 2, oy + ph - ICON_SZ - 2, 0, 0, ICON_SZ, ICON_SZ, ICON_SZ, ICON_SZ);
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();

        // Text starts right of the 16-pixel icon column plus 4 pixels of gap.
        int tx = ox + ICON_SZ + 4;
        int ty = oy + PAD;

        // ── Lignes de texte ───────────────────────────────────────────────────
        font.func_238405_a_(ms, "\u9b3c  « Démon »", tx, ty, C_TITLE);
        // Each drawn row advances ty by ROW_H; a row added here must also be counted in the rows
        // total above, or text runs past the panel.
        ty += ROW_H;

        if (transformLevel > 0) {
            String tStr = "Forme Bêtiale: " + ROMAN[transformLevel];
            font.func_238405_a_(ms, tStr, tx, ty, C_BODY);
            ty += ROW_H;
        }
        if (isNight) {
            if (hasMoon) {
                font.func_238405_a_(ms, "★ Pouvoir Lunaire", tx, ty, C_NIGHT_M);
            } else {
                font.func_238405_a_(ms, "☽ Puissance Nocturne", tx, ty, C_NIGHT_N);
            }
            ty += ROW_H;
        }
        if (hasResurrect) {
            if (!resurrectUsed) {
                font.func_238405_a_(ms, "♥ Résurrection Prête", tx, ty, C_RESUR_Y);
            } else {
                font.func_238405_a_(ms, "♥ Résurrection Utilisée", tx, ty, C_RESUR_N);
            }
            ty += ROW_H;
        }
        // Last row, so ty is not advanced.
        if (hasShield) {
            font.func_238405_a_(ms, "◆ Bouclier de Sang", tx, ty, C_BLOOD6);
        }
    }
}
