/*
 * Shows a black full-screen countdown for a reveal period read from PlayerResources, and draws the
 * local player's model fading in by body region as the period advances. func_231023_e_ reads the
 * start and end times and fills in a 2-hour default when either is missing. It then stores the
 * clamped elapsed time, remaining time and progress fraction in fields. func_230430_a_ only reads
 * those fields to draw the bar, the text and the model, so each frame shows the values from the
 * latest func_231023_e_ call. Once the real end time is reached, null is passed to func_147108_a,
 * and the exit button sends a disconnect packet to the server before the client-side calls.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketDisconnectPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * PlayerRevealGUI - shows the reveal progress and gradually fades in the
 * player model part by part (legs, torso, arms, then head).
 */
@OnlyIn(Dist.CLIENT)
public class PlayerRevealGUI extends Screen {

    /**
     * Fraction from 0 to 1 written by func_231023_e_ and read by func_230430_a_ for the bar fill,
     * the percentage and the alpha of each model part.
     */
    private float currentProgress = 0.0f;
    private long startTime = 0;
    /**
     * Elapsed time clamped to the range from zero to the duration, and remaining time clamped at
     * zero, kept so that drawing formats the same numbers the progress came from.
     */
    private long displayElapsedMs = 0;
    private long displayRemainingMs = 0;

    // [TEST ONLY] Time offset for testing (milliseconds added)
    private long testTimeOffset = 0;

    // Default 2h duration
    private static final long DEFAULT_REVEAL_DURATION_MS = 7200000;

    public PlayerRevealGUI() {
        super(new StringTextComponent("Player Reveal"));
    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // Both buttons are 100 wide and sit 28 pixels above the bottom edge; the exit button ends
        // 5 pixels left of centre and the test button starts 5 pixels right of it.
        this.func_230480_a_(new Button(this.field_230708_k_ / 2 - 105, this.field_230709_l_ - 28, 100, 20,
                new StringTextComponent("§cExit to Menu"), button -> exitToMenu()));
        
        // [TEST ONLY] Button to simulate time passing (+10 minutes each click)
        this.func_230480_a_(new Button(this.field_230708_k_ / 2 + 5, this.field_230709_l_ - 28, 100, 20,
                new StringTextComponent("§e[TEST] +10min"), button -> {
                    // Each click raises elapsed and lowers remaining by 600,000 ms for the rest of
                    // this screen's life, since the offset only grows; the closing check below
                    // ignores it.
                    testTimeOffset += 600000; // +10 minutes
                }));
    }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();

        // With no client player there is nothing to read, so the display fields keep whatever
        // values they last held.
        if (this.field_230706_i_ == null || this.field_230706_i_.field_71439_g == null)
            return;

        PlayerResources resources = PlayerResources.get(this.field_230706_i_.field_71439_g);
        if (resources == null)
            return;

        long endTime = resources.getBanExpirationTime();
        long localStartTime = resources.getRevealStartTime();

        // A non-positive start falls back to the current time on every call, so elapsed then
        // reduces to just the test offset.
        if (localStartTime <= 0) {
            localStartTime = System.currentTimeMillis();
        }

        // Example: with start S and no end time, the end becomes S + 7,200,000 ms, giving a 2-hour
        // duration.
        if (endTime <= 0) {
            endTime = localStartTime + DEFAULT_REVEAL_DURATION_MS;
        }

        this.startTime = localStartTime;

        long now = System.currentTimeMillis();
        long duration = endTime - localStartTime;
        // Keeps the progress division below from using a zero or negative duration when the stored
        // end time is not after the start.
        if (duration <= 0)
            duration = DEFAULT_REVEAL_DURATION_MS;

        // [TEST] Apply time offset for testing
        long elapsedMs = now - localStartTime + testTimeOffset;
        // Remaining is measured from now to the real end, not as duration minus elapsed, so the
        // two differ when the default duration replaced a non-positive one.
        long remainingMs = endTime - now - testTimeOffset;

        if (elapsedMs < 0)
            elapsedMs = 0;
        if (elapsedMs > duration)
            elapsedMs = duration;
        if (remainingMs < 0)
            remainingMs = 0;

        // Assign to display variables
        this.displayElapsedMs = elapsedMs;
        this.displayRemainingMs = remainingMs;

        // Example: 1,800,000 ms elapsed of 7,200,000 gives 0.25.
        this.currentProgress = Math.max(0.0f, Math.min(1.0f, (float) elapsedMs / duration));

        // Exit screen when time runs out
        if (endTime - now <= 0) {
            // Closing the screen here uses the real end time without the test offset, so this
            // runs only once the end time itself is reached.
            this.field_230706_i_.func_147108_a(null);
        }
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // Black background
        this.func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, 0xFF000000);

        // Read once so the bar, percentage, layer text and model all use the same value within a
        // frame.
        float displayProgress = this.currentProgress;

        // Calculate time info separately for display
        long elapsedTotalSecs = displayElapsedMs / 1000;
        int elapsedHours = (int) (elapsedTotalSecs / 3600);
        int elapsedMins = (int) ((elapsedTotalSecs % 3600) / 60);
        int elapsedSecs = (int) (elapsedTotalSecs % 60);

        long remainingTotalSecs = displayRemainingMs / 1000;
        int remainingHours = (int) (remainingTotalSecs / 3600);
        int remainingMins = (int) ((remainingTotalSecs % 3600) / 60);
        int remainingSecs = (int) (remainingTotalSecs % 60);

        // Truncation: 0.999 shows as 99%, so 100% appears only at full progress.
        int percentage = (int) (displayProgress * 100);

        // Title
        this.func_238471_a_(matrixStack, this.field_230712_o_, "§6§lPlayer Reveal in Progress", this.field_230708_k_ / 2, 12, 0xFFFFFF);

        // 3D Player Model
        if (this.field_230706_i_ != null && this.field_230706_i_.field_71439_g != null) {
            renderPlayerModel(this.field_230706_i_.field_71439_g, displayProgress, matrixStack);
        }

        // --- Progress Bar at Bottom ---
        int barWidth = 260;
        int barHeight = 20;
        // The bar is 260 by 20, centred horizontally, with its top 85 pixels above the bottom
        // edge; the time lines sit 26, 36 and 50 pixels below that top.
        int barX = this.field_230708_k_ / 2 - barWidth / 2;
        int barY = this.field_230709_l_ - 85;

        // 1. Dark Gray Background
        this.func_238467_a_(matrixStack, barX, barY, barX + barWidth, barY + barHeight, 0xFF333333);

        // 2. Colored Fill (Color changes with progression)
        int fillWidth = (int) (barWidth * displayProgress);
        if (fillWidth > 0) {
            this.func_238467_a_(matrixStack, barX, barY, barX + fillWidth, barY + barHeight, getProgressColor(displayProgress));
        }

        // 3. Border
        this.func_238465_a_(matrixStack, barX, barX + barWidth, barY, 0xFFFFFFFF);
        this.func_238465_a_(matrixStack, barX, barX + barWidth, barY + barHeight, 0xFFFFFFFF);
        this.func_238473_b_(matrixStack, barX, barY, barY + barHeight, 0xFFFFFFFF);
        this.func_238473_b_(matrixStack, barX + barWidth, barY, barY + barHeight, 0xFFFFFFFF);

        // 4. Percentage Text Inside Bar
        this.func_238471_a_(matrixStack, this.field_230712_o_, "§f§l" + percentage + "%", this.field_230708_k_ / 2, barY + 6, 0xFFFFFF);

        // --- Time Info Text (Two Lines) ---
        // Line 1: Elapsed
        String elapsedText = String.format("§7Elapsed: §f%dh %02dm %02ds", elapsedHours, elapsedMins, elapsedSecs);
        // Line 2: Remaining
        String remainingText = String.format("§7Remaining: §f%dh %02dm %02ds", remainingHours, remainingMins, remainingSecs);

        this.func_238471_a_(matrixStack, this.field_230712_o_, elapsedText, this.field_230708_k_ / 2, barY + 26, 0xFFFFFF);
        this.func_238471_a_(matrixStack, this.field_230712_o_, remainingText, this.field_230708_k_ / 2, barY + 36, 0xFFFFFF);

        // Layer status text
        this.func_238471_a_(matrixStack, this.field_230712_o_, "§eRevealing: §fLayer " + (int) (displayProgress * 100) + "%",
                this.field_230708_k_ / 2, barY + 50, 0xFFFFFF);

        // The superclass call comes last, so the buttons are drawn over the bar, the text and the
        // model.
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }

    /**
     * Renders a 3D player model whose parts fade in as progress increases.
     */
    private void renderPlayerModel(AbstractClientPlayerEntity player, float progress, MatrixStack matrixStack) {
        // Looks up the renderer for this player and casts it to PlayerRenderer; if the lookup
        // yields null, nothing is drawn.
        Minecraft mc = Minecraft.func_71410_x();
        PlayerRenderer renderer = (PlayerRenderer) mc.func_175598_ae().func_78713_a(player);

        if (renderer == null)
            return;

        PlayerModel<AbstractClientPlayerEntity> model = renderer.func_217764_d();

        // The model is anchored at the horizontal centre, a quarter of the screen height down, at
        // depth 100, and scaled 55 times before the three rotations are applied in order.
        int x = this.field_230708_k_ / 2;
        int y = (int) (this.field_230709_l_ * 0.25f);
        float scale = 55;

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_((double) x, (double) y, 100.0D);
        matrixStack.func_227862_a_(scale, scale, scale);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(0));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        // Slight pitch tilt
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-10.0F));

        // Reset pose state before setting up the animation
        model.field_217112_c = 0.0F;
        model.field_228270_o_ = false;
        model.field_205061_a = 0.0F;
        model.func_225597_a_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

        // Every part is written into this one vertex builder, whose render type is built from
        // player.func_110306_p().
        IRenderTypeBuffer.Impl buffer = mc.func_228019_au_().func_228487_b_();
        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228644_e_(player.func_110306_p()));

        // Staged Reveal (Bottom -> Top): Legs -> Torso -> Arms -> Head

        // Head (starts at 80%)
        float headAlpha = clamp((progress - 0.80f) / 0.20f, 0.0f, 1.0f);
        model.field_78116_c.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, headAlpha);
        model.field_178720_f.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, headAlpha);

        // Torso (starts at 40%)
        float torsoAlpha = clamp((progress - 0.40f) / 0.20f, 0.0f, 1.0f);
        model.field_78115_e.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, torsoAlpha);
        model.field_178730_v.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, torsoAlpha);

        // Arms (starts at 60%)
        float armsAlpha = clamp((progress - 0.60f) / 0.20f, 0.0f, 1.0f);
        // All four parts in this group share armsAlpha, so they fade together.
        model.field_178723_h.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, armsAlpha);
        model.field_178724_i.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, armsAlpha);
        model.field_178732_b.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, armsAlpha);
        model.field_178734_a.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, armsAlpha);

        // Legs (starts at 20%)
        float legsAlpha = clamp((progress - 0.20f) / 0.20f, 0.0f, 1.0f);
        // All four parts in this group share legsAlpha, the first stage to start.
        model.field_178721_j.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, legsAlpha);
        model.field_178722_k.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, legsAlpha);
        model.field_178731_d.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, legsAlpha);
        model.field_178733_c.func_228309_a_(matrixStack, vb, 0xF000F0, OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, legsAlpha);

        // buffer.func_228461_a_ runs once, after every part is submitted; the pop then matches the
        // push at the start so the caller's stack is left unchanged.
        buffer.func_228461_a_();
        matrixStack.func_227865_b_();
    }

    /**
     * min is applied last, so if min exceeded max the result would be min.
     */
    private float clamp(float val, float min, float max) {
        return Math.max(min, Math.min(max, val));
    }

    /**
     * Returns color based on progression (Red -> Orange -> Green).
     */
    private int getProgressColor(float progress) {
        // Example: 0.2 gives red, 0.5 orange, and 0.66 or more green.
        if (progress < 0.33f) {
            return 0xFFFF4444; // Red - early.
        } else if (progress < 0.66f) {
            return 0xFFFFAA00; // Orange - mid.
        } else {
            return 0xFF44FF44; // Green - almost done.
        }
    }

    /**
     * Acts only when a client player exists; the disconnect packet is sent first, then
     * func_72882_A and func_213254_o run, and finally null is passed to func_147108_a.
     */
    private void exitToMenu() {
        if (this.field_230706_i_ != null && this.field_230706_i_.field_71439_g != null) {
            SlayCraftMod.NETWORK.sendToServer(new PacketDisconnectPlayer());
            this.field_230706_i_.field_71441_e.func_72882_A();
            this.field_230706_i_.func_213254_o();
            this.field_230706_i_.func_147108_a(null);
        }
    }

    /**
     * Fixed answers here: true for this method and false for func_231178_ax__, unlike
     * RPDeathScreen, which returns false and !isFinalDeath.
     */
    @Override
    public boolean func_231177_au__() {
        return true;
    }

    @Override
    public boolean func_231178_ax__() {
        return false;
    }
}
