/*
 * Shows the screen for a role-play death and picks one of two layouts from banExpirationTime
 * alone. A positive value gives the final-death layout with a single quit button. Any other value
 * gives the layout with a respawn button, which sends PacketRPRespawn to the server.
 * func_230430_a_ draws a black backdrop that grows more opaque with each call, then the chosen
 * text block, and func_231023_e_ only advances tickCounter, which drives the pulsing title colour.
 * func_231178_ax__ returns true only in the respawn case.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketRPRespawn;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Écran affiché à la mort RP d'un joueur, avec ou sans vies restantes.
 * En cas de mort définitive, seul le bouton pour quitter est proposé.
 */
@OnlyIn(Dist.CLIENT)
public class RPDeathScreen extends Screen {
    
    /**
     * Set once at construction; shown as the death total and used to work out the remaining lives.
     */
    private final int deathCount;
    private final long banExpirationTime;
    /**
     * Fixed at construction, it selects both the button that is built and the layout that is
     * drawn.
     */
    private final boolean isFinalDeath; // true si MORT DÉFINITIVE (0 vie)
    
    /**
     * tickCounter only grows, in func_231023_e_, and feeds the pulse; alpha grows in
     * func_230430_a_ instead, so the fade follows frames rather than ticks.
     */
    private int tickCounter = 0;
    private float alpha = 0.0f;
    
    public RPDeathScreen(int deathCount, long banExpirationTime) {
        super(new StringTextComponent("Mort RP"));
        this.deathCount = deathCount;
        this.banExpirationTime = banExpirationTime;
        // Example: 0 or any negative value selects the respawn layout.
        this.isFinalDeath = banExpirationTime > 0; // expiration > 0 = mort définitive
    }
    
    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        
        // Only one button is ever created; either way it is 200 wide, centred, with its top 100
        // pixels below mid-height.
        if (isFinalDeath) {
            // Bouton pour quitter (mort définitive)
            this.func_230480_a_(new Button(
                this.field_230708_k_ / 2 - 100, 
                this.field_230709_l_ / 2 + 100, 
                200, 20, 
                new StringTextComponent("Quitter"), 
                button -> {
                    // Déconnexion propre
                    if (this.field_230706_i_ != null) {
                        // The quit path runs only when the client field is set: func_72882_A and
                        // func_213254_o run, then null is passed to func_147108_a.
                        this.field_230706_i_.field_71441_e.func_72882_A();
                        this.field_230706_i_.func_213254_o();
                        this.field_230706_i_.func_147108_a(null);
                    }
                }
            ));
        } else {
            // Bouton pour réapparaître (mort avec vies restantes)
            this.func_230480_a_(new Button(
                this.field_230708_k_ / 2 - 100, 
                this.field_230709_l_ / 2 + 100, 
                200, 20, 
                new StringTextComponent("Réapparaître"), 
                button -> {
                    // Envoyer paquet au serveur pour respawn RP
                    SlayCraftMod.NETWORK.sendToServer(new PacketRPRespawn());
                    // The respawn packet is sent before null is passed to func_147108_a, so the
                    // request goes out before this screen is replaced.
                    this.field_230706_i_.func_147108_a(null);
                }
            ));
        }
    }
    
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // Fond noir avec fade-in
        if (alpha < 1.0f) {
            // Each render call adds 0.02, so the fade reaches full opacity after about 50 frames;
            // float steps can land just past 1.0, which the min caps at 255.
            alpha += 0.02f;
        }
        // Example: alpha 0.5 gives 127, shifted to 0x7F000000, which is black at half opacity.
        int bgColor = (Math.min((int)(alpha * 255), 255) << 24) | 0x000000;
        this.func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, bgColor);
        
        // The push and pop wrap whichever layout is drawn; the translation by zero leaves
        // positions unchanged.
        RenderSystem.pushMatrix();
        RenderSystem.translatef(0, 0, 0);
        
        if (isFinalDeath) {
            // MORT DÉFINITIVE
            renderFinalDeathScreen(matrixStack);
        } else {
            // MORT AVEC VIES RESTANTES
            renderDeathWithLivesScreen(matrixStack);
        }
        
        RenderSystem.popMatrix();
        
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }
    
    private void renderFinalDeathScreen(MatrixStack matrixStack) {
        int centerX = this.field_230708_k_ / 2;
        int startY = this.field_230709_l_ / 2 - 120;
        
        // Titre avec effet clignotant
        float pulse = (float)Math.sin(tickCounter * 0.05) * 0.2f + 1.0f;
        int titleColor = (int)(255 * pulse);
        
        // Bordure décorative
        this.func_238471_a_(matrixStack, this.field_230712_o_, "\u2726 \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u2726", centerX, startY, 0xFF0000 | (titleColor << 16));
        startY += 20;
        this.func_238471_a_(matrixStack, this.field_230712_o_, "MORT RP", centerX, startY, 0xFF0000 | (titleColor << 16));
        startY += 10;
        this.func_238471_a_(matrixStack, this.field_230712_o_, "\u2726 \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u2726", centerX, startY, 0xFF0000 | (titleColor << 16));
        startY += 30;
        
        // Message principal
        this.func_238471_a_(matrixStack, this.field_230712_o_, "Votre personnage est décédé après", centerX, startY, 0xFFFFFF);
        startY += 15;
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.RED + "" + TextFormatting.BOLD + deathCount + " morts successives", centerX, startY, 0xFF5555);
        startY += 25;
        
        // Ligne de séparation
        this.func_238471_a_(matrixStack, this.field_230712_o_, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500", centerX, startY, 0x555555);
        startY += 20;
        
        // Message de reconstruction
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.YELLOW + "Votre personnage est en reconstruction...", centerX, startY, 0xFFFF55);
        startY += 20;
        // The 2-hour figure is fixed text; banExpirationTime only picks the mode and never feeds
        // this value.
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.GREEN + "Durée: " + TextFormatting.WHITE + "2 heures", centerX, startY, 0x55FF55);
        startY += 25;
        
        // Ligne de séparation
        this.func_238471_a_(matrixStack, this.field_230712_o_, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500", centerX, startY, 0x555555);
        startY += 20;
        
        // Message informatif
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.GRAY + "Toutes vos données seront réinitialisées", centerX, startY, 0xAAAAAA);
        startY += 12;
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.GRAY + "après la période de reconstruction.", centerX, startY, 0xAAAAAA);
        startY += 20;
        
        // The offsets above sum to 217 from a start 120 above mid-height, so this last line sits
        // 97 below it, just above the quit button at 100.
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.DARK_GRAY + "Reconnectez-vous dans 2 heures pour recommencer.", centerX, startY, 0x555555);
    }
    
    private void renderDeathWithLivesScreen(MatrixStack matrixStack) {
        int centerX = this.field_230708_k_ / 2;
        // This layout starts 100 pixels above mid-height, 20 lower than the final-death layout.
        int startY = this.field_230709_l_ / 2 - 100;
        
        // Titre avec effet clignotant
        float pulse = (float)Math.sin(tickCounter * 0.05) * 0.2f + 1.0f;
        int titleColor = (int)(255 * pulse);
        
        // Bordure décorative
        this.func_238471_a_(matrixStack, this.field_230712_o_, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550", centerX, startY, 0xFFAA00);
        startY += 20;
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.RED + "" + TextFormatting.BOLD + "VOUS ÊTES MORT !", centerX, startY, 0xFF5555);
        startY += 10;
        this.func_238471_a_(matrixStack, this.field_230712_o_, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550", centerX, startY, 0xFFAA00);
        startY += 30;
        
        // Compteur de morts
        int maxDeaths = 3;
        // With the fixed maximum of 3: deathCount 1 shows 2 lives, 2 shows the last-life warning,
        // and 3 or more gives zero or fewer, which draws no lives line and shows the gray caution
        // message.
        int remainingLives = maxDeaths - deathCount;
        
        this.func_238471_a_(matrixStack, this.field_230712_o_, "Compteur de Morts RP", centerX, startY, 0xFFFFFF);
        startY += 15;
        this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.RED + "[" + deathCount + "/" + maxDeaths + "]", centerX, startY, 0xFF5555);
        startY += 25;
        
        // Ligne de séparation
        this.func_238471_a_(matrixStack, this.field_230712_o_, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500", centerX, startY, 0x555555);
        startY += 20;
        
        // Vies restantes
        if (remainingLives > 1) {
            this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.GREEN + "Vies restantes: " + TextFormatting.WHITE + remainingLives, centerX, startY, 0x55FF55);
        } else if (remainingLives == 1) {
            String warningText = TextFormatting.GOLD + "" + TextFormatting.BOLD + "⚠ DERNIÈRE VIE ! ⚠";
            // The warning pulses with the same titleColor; the OR leaves red at 0xFF because
            // 0xFFAA00 already has it full.
            this.func_238471_a_(matrixStack, this.field_230712_o_, warningText, centerX, startY, 0xFFAA00 | (titleColor << 16));
        }
        // The step happens in every case, so the message below stays at the same height even when
        // no lives line is drawn.
        startY += 20;
        
        // Message d'avertissement
        if (remainingLives == 1) {
            this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.YELLOW + "Attention: La prochaine mort sera définitive !", centerX, startY, 0xFFFF55);
        } else {
            this.func_238471_a_(matrixStack, this.field_230712_o_, TextFormatting.GRAY + "Soyez prudent, les morts sont limitées.", centerX, startY, 0xAAAAAA);
        }
    }
    
    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        // The only place tickCounter changes; both layouts read it for the pulse.
        tickCounter++;
    }
    
    @Override
    public boolean func_231177_au__() {
        return false; // Ne pas pauser le jeu
    }
    
    @Override
    public boolean func_231178_ax__() {
        return !isFinalDeath; // Permet d'appuyer sur Échap seulement si on peut réapparaître
    }
}
