package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TabListHandler {

    @SubscribeEvent
    public static void onTabListUpdate(PlayerEvent.TabListNameFormat event) {
        // Only server players have a class to look up here.
        if (!(event.getEntity() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntity();
        PlayerClass playerClass = SlayCraftMod.getPlayerClass(player);

        if (playerClass == null) {
            // Without a class the plain name is shown, with no symbol.
            event.setDisplayName(new StringTextComponent(player.func_200200_C_().getString()));
            return;
        }

        // Sélection de la font selon la classe
        ResourceLocation font = new ResourceLocation("minecraft", "default"); // fallback propre

        // Any class not matched keeps the vanilla default font, where the private-use glyph has no
        // custom symbol.
        if (playerClass.equals(PlayerClass.BLACKSMITH)) {
            font = new ResourceLocation("slaycraftmod", "forgeron");
        } else if (playerClass.equals(PlayerClass.SLAYER)) {
            font = new ResourceLocation("slaycraftmod", "slayer");
        } else if (playerClass.equals(PlayerClass.DEMON)) {
            font = new ResourceLocation("slaycraftmod", "demon");
        }

        // Symbole avec la font stylisée
        ITextComponent classSymbol = new StringTextComponent("\ue000").func_240702_b_("")
                .func_230530_a_(
                        Style.field_240709_b_.func_240719_a_(font)
                );

        // Message final dans la tablist : nom original du joueur suivi du symbole
        ITextComponent displayName = new StringTextComponent(player.func_200200_C_().getString()).func_230529_a_(classSymbol);

        event.setDisplayName(displayName);
    }

    /**
     * Runs on the server for each chat message and replaces the broadcast component.
     */
    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerPlayerEntity player = event.getPlayer();

        // Récupérer la classe du joueur
        PlayerClass playerClass = SlayCraftMod.getPlayerClass(player);

        // Assigner une police et un symbole personnalisé selon la classe
        ResourceLocation fontLocation = null;

        // Calls equals on the constant so a null class falls through to the else branch instead of
        // throwing.
        if (PlayerClass.BLACKSMITH.equals(playerClass)) {
            fontLocation = new ResourceLocation("slaycraftmod", "forgeron");
        } else if (PlayerClass.DEMON.equals(playerClass)) {
            fontLocation = new ResourceLocation("slaycraftmod", "demon");
        } else if (PlayerClass.SLAYER.equals(playerClass)) {
            fontLocation = new ResourceLocation("slaycraftmod", "slayer");
        }

        if (fontLocation != null) {
            System.out.println("Applying font: " + fontLocation);
            // Symbole personnalisé
            ITextComponent classSymbol = new StringTextComponent("\ue000")
                    .func_230530_a_(Style.field_240709_b_.func_240719_a_(fontLocation));

            // Message avec nom joueur, séparateur et message original formatés
            ITextComponent formattedMessage = new StringTextComponent("")
                    .func_230529_a_(classSymbol)
                    .func_230529_a_(new StringTextComponent(" "))  // espace normal pour séparer symbole et nom
                    .func_230529_a_(new StringTextComponent(player.func_200200_C_().getString()))
                    .func_230529_a_(new StringTextComponent(" : "))
                    .func_230529_a_(new StringTextComponent(event.getMessage()));

            // Mettre à jour le message original avec le message formaté
            event.setComponent(formattedMessage);
        } else {
            // Sans police : format de chat classique <nom> message
            event.setComponent(new StringTextComponent("<" + player.func_200200_C_().getString() + "> " + event.getMessage()));
        }
    }



}
