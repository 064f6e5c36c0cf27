package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.input.KeyInputHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * DemonAbilityHUD — Barre en bas de l'écran montrant la capacité sélectionnée.
 * Visible uniquement si le joueur est démon avec un type de démon défini.
 * Sans capacité sélectionnée, affiche un hint ; sinon le nom de la capacité.
 *
 * S'affiche juste au-dessus de la hotbar.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "slaycraftmod")
public class DemonAbilityHUD {

    /**
     * Runs once per frame after the whole overlay is drawn, so this bar draws on top of vanilla
     * elements.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Skipped while any screen is open or when there is no player.
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;

        PlayerEntity player = mc.field_71439_g;
        PlayerResources res = PlayerResources.get(player);
        // Shown only for demons.
        if (res == null || res.getPlayerClass() != PlayerClass.DEMON) return;

        DemonType demonType = res.getDemonType();
        if (demonType == DemonType.NONE) return;

        // A negative value means no ability is selected, and only the hint is shown.
        int selectedIdx = KeyInputHandler.getSelectedDemonAbility();

        int screenW = mc.func_228018_at_().func_198107_o();
        int screenH = mc.func_228018_at_().func_198087_p();

        // Position : au-dessus de la hotbar (centré)
        int hudY = screenH - 56;

        MatrixStack ms = event.getMatrixStack();
        FontRenderer font = mc.field_71466_p;

        if (selectedIdx < 0) {
            // Pas de capacité sélectionnée → hint discret
            String hint = "§7[R] » choisir une capacité (" + demonType.getDisplayName() + ")";
            int w = font.func_78256_a(hint);
            font.func_238405_a_(ms, hint, (screenW - w) / 2f, hudY, 0xFFAAAAAA);
            return;
        }

        String[] names = DemonType.getAbilityNames(demonType);
        // Protects against a selected index left over from a demon type with a longer ability
        // list.
        if (selectedIdx >= names.length) return;

        String abilityName = names[selectedIdx];

        // Fond semi-transparent
        int barW = 220;
        int barH = 20;
        int barX = (screenW - barW) / 2;
        int barY = hudY - 2;

        fill(ms, barX, barY, barX + barW, barY + barH, 0xAA000000); // fond sombre
        // Bordure gauche rouge vif
        fill(ms, barX, barY, barX + 2, barY + barH, 0xFFAA0000);

        // Indicateur actif
        String prefix = "§4► §c§l";
        String suffix = " §r§7— Clic droit pour activer";

        String text = prefix + abilityName + suffix;
        int textW = font.func_78256_a(text);
        // Text is centred on the screen rather than on the bar, which gives the same result since
        // the bar is centred too.
        font.func_238405_a_(ms, text, (screenW - textW) / 2f, barY + 6, 0xFFFFFFFF);

        // Hint changement
        String hint = "§7[R] changer  |  ESC sélection = réinitialiser";
        int hintW = font.func_78256_a(hint);
        font.func_238405_a_(ms, hint, (screenW - hintW) / 2f, barY + barH + 3, 0xFF666666);
    }

    // Raccourci AbstractGui.fill
    private static void fill(MatrixStack ms, int x1, int y1, int x2, int y2, int color) {
        AbstractGui.func_238467_a_(ms, x1, y1, x2, y2, color);
    }
}
