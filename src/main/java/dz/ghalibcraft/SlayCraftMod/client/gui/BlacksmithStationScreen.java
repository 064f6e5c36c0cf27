/*
 * Renders and runs the client side of a blacksmith crafting screen, driven by the container's
 * craft stage. Stage 0 shows input, material and result slots with a recipe panel, stages 1 to 4
 * replace them with click minigames, and stage 5 shows a finished badge. Each frame reads stage,
 * progress, targets and the craft inventory from the container and draws the matching layer. A
 * click is judged here against the same time-based geometry used for drawing, and the result is
 * sent to the container as a button id. Temperature, the flash and bellows counters and the track
 * target persist in fields between frames.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.registry.ItemRegistry;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Marked for the client distribution only, so it must not be referenced from code that runs on a
 * dedicated server.
 */
@OnlyIn(Dist.CLIENT)
public class BlacksmithStationScreen extends ContainerScreen<BlacksmithStationContainer> {

    /**
     * Fixed 256×220 panel size, stored in the base size fields by the constructor and used to
     * centre the panel. The hard-coded pixel offsets inside the panel do not scale with these
     * values.
     */
    private static final int GUI_WIDTH  = 256;
    private static final int GUI_HEIGHT = 220;

    /**
     * Palette values are ARGB with an opaque alpha byte, except C_SEP, whose 0xAA alpha lets the
     * background show through the separator.
     */
    private static final int C_BG        = 0xFF0A0906;
    private static final int C_TITLEBAR  = 0xFF1A0600;
    private static final int C_AMBER     = 0xFFFF8C00;
    private static final int C_GOLD      = 0xFFFFD700;
    private static final int C_PANEL_L   = 0xFF111009;
    private static final int C_PANEL_R   = 0xFF0E0F0C;
    private static final int C_SLOT_BD   = 0xFF6B5010;
    private static final int C_SLOT_BG   = 0xFF1A1A14;
    private static final int C_GRAY      = 0xFF888888;
    private static final int C_INV_BG    = 0xFF0C0B08;
    private static final int C_SEP       = 0xAAFF8C00;

    private static final int C_RANK_BG   = 0xFF0E0800;
    /**
     * Indexed by smith rank. The background render clamps the index to the last entry, so rank 3
     * and above all use the gold colour.
     */
    private static final int[] RANK_COLORS = {
        0xFF888888, 0xFF00CC77, 0xFF44AAFF, 0xFFFFD700
    };

    /**
     * Heat gauge from 0 to 1. Clicks raise it during stage 1, and it decays with wall-clock time
     * while stage 1 lasts. It is forced to 0 in any other stage.
     */
    private float temperature      = 0.0f;
    /**
     * Wall-clock time of the previous frame in ms. The value 0 means there was no previous frame,
     * so the first decay step is skipped instead of subtracting a huge interval.
     */
    private long  lastFrameMs      = 0;
    /**
     * Frames left in the bellows squeeze animation. It is set to 8 per heat click and decremented
     * once per render call, so its duration depends on frame rate.
     */
    private int   bellowsAnim      = 0;
    /**
     * With 0.11 per click, five clicks from cold reach 0.55, inside the rank-0 zone. At 0.18 per
     * second the gauge falls from 0.74 to 0.50 in about 1.3 seconds.
     */
    private static final float TEMP_FALL_PER_SEC = 0.18f;
    private static final float TEMP_PER_CLICK    = 0.11f;
    /**
     * Ideal zone for rank 0. getZoneMin and getZoneMax widen it per rank.
     */
    private static final float ZONE_MIN          = 0.50f;
    private static final float ZONE_MAX          = 0.74f;

    /**
     * Frames left to show the result message after a minigame click. It is set to 14 and
     * decremented once per render, and flashHit keeps that click's outcome.
     */
    private int flashTimer = 0;
    private boolean flashHit = false;
    /**
     * Start of the green arc on the square track, as a distance along its perimeter. The value -1
     * means none has been chosen yet, which forces a roll on the first track frame.
     */
    private int targetStart = -1;
    /**
     * Arc length in perimeter units, recomputed from stage and rank whenever the arc is rerolled.
     */
    private int targetLength = 55;
    /**
     * Progress value seen when the arc was last rolled. When the container reports a different
     * value, a new arc is rolled.
     */
    private int lastProgress = -1;
    private final Random random = new Random();
    
    /**
     * Toggled by the recipe button. While true the slots are hidden and the recipe panel takes the
     * place of the idle layout. Clicks only change it in stage 0.
     */
    private boolean showRecipes = false;

    /**
     * Each row holds an x offset from the panel's left edge and, as its third value, a time offset
     * in ms that staggers that ember's rise cycle.
     */
    private static final int[][] EMBERS = {
        {18,0,0},{32,0,300},{46,0,600},{60,0,150},{74,0,450},
        {90,0,750},{110,0,100},{130,0,500}
    };

    /**
     * Stores the panel size in the base size fields right after the base constructor, so they hold
     * 256×220 before the init override centres the panel.
     */
    public BlacksmithStationScreen(BlacksmithStationContainer container,
                                    PlayerInventory playerInv, ITextComponent title) {
        super(container, playerInv, title);
        this.field_146999_f = GUI_WIDTH;
        this.field_147000_g = GUI_HEIGHT;
    }

    /**
     * Centres the panel with integer division. On a 427-pixel-wide screen the left offset is (427
     * - 256) / 2 = 85. The base initialisation runs first, and only then are the offsets
     * overwritten.
     */
    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        this.field_147003_i = (this.field_230708_k_ - GUI_WIDTH)  / 2;
        this.field_147009_r = (this.field_230709_l_ - GUI_HEIGHT) / 2;
    }

    /**
     * Per-frame entry point. It updates the time-based state, then draws in layers: the call
     * before super goes underneath, super draws the panel, and in a minigame a dimming overlay
     * covers both before the scene is drawn on top. Hover output and the stage 5 badge are drawn
     * only outside minigames.
     */
    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {

        // Stage and time are read once, so every sub-render in this frame uses the same values.
        int     stage   = this.field_147002_h.getCraftStage();
        long    now     = System.currentTimeMillis();

        ItemStack in0 = this.field_147002_h.getCraftInventory().func_70301_a(0);
        ItemStack in1 = this.field_147002_h.getCraftInventory().func_70301_a(1);
        // The scarlet variant is chosen when slot 0 holds SCARLET_ORE_RAW and slot 1 holds
        // SCARLET_IRON_SAND_RAW. The click handler repeats this exact test, so the game drawn and
        // the game judged match.
        boolean isScarlet = !in0.func_190926_b() && !in1.func_190926_b() &&
                            in0.func_77973_b() == ItemRegistry.SCARLET_ORE_RAW.get() && 
                            in1.func_77973_b() == ItemRegistry.SCARLET_IRON_SAND_RAW.get();

        // Decay is proportional to real elapsed time, not to frames: a 50 ms frame removes 0.009.
        // It is clamped at 0.
        if (stage == 1) {
            if (lastFrameMs > 0) {
                float dt = (now - lastFrameMs) / 1000f;
                temperature = Math.max(0f, temperature - TEMP_FALL_PER_SEC * dt);
            }
        } else {
            temperature = 0f;
        }
        // This updates in every stage, so on entering stage 1 the interval is measured from the
        // previous frame rather than from an old time.
        lastFrameMs = now;

        // Both counters tick down once per frame, so at 60 frames per second the 14-frame message
        // lasts about a quarter second.
        if (flashTimer > 0) flashTimer--;

        // Animer le soufflet
        if (bellowsAnim > 0) bellowsAnim--;

        this.func_230446_a_(ms);

        boolean isMinigame = stage >= 1 && stage <= 4;
        // Set before the base render, so the container flag already reflects this frame's mode
        // when that render runs.
        this.field_147002_h.hideSlots = isMinigame || showRecipes;

        super.func_230430_a_(ms, mouseX, mouseY, partialTicks);

        // The full-screen translucent black fill darkens everything drawn so far. Stage 1 is
        // always the heat game, and stages 2 to 4 show the scarlet or the track game depending on
        // the inputs.
        if (isMinigame) {
            func_238467_a_(ms, 0, 0, this.field_230708_k_, this.field_230709_l_, 0x88000000);
            if (stage == 1) {
                renderHeatMinigame(ms, now);
            } else if (isScarlet) {
                renderScarletMinigame(ms, stage, now);
            } else {
                renderTrackMinigame(ms, stage, now);
            }
        } else {
            this.func_230459_a_(ms, mouseX, mouseY);
            if (stage == 5) renderFinishedBadge(ms);
        }
    }

    /**
     * Each rank widens the zone by 0.05 on each side, clamped to 0.35–0.85. Rank 2 gives 0.40 to
     * 0.84. Rank 3 gives 0.35 to 0.85, because 0.89 is capped.
     */
    private float getZoneMin(int rank) { return Math.max(0.35f, ZONE_MIN - rank * 0.05f); }
    private float getZoneMax(int rank) { return Math.min(0.85f, ZONE_MAX + rank * 0.05f); }

    // HEAT MINIGAME
    private void renderHeatMinigame(MatrixStack ms, long time) {
        // Centred on the screen rather than the panel. Draws the forge, thermometer and bellows, a
        // row of progress dots, and a status line based on the last click or the live temperature.
        int cx = this.field_230708_k_ / 2;
        int cy = this.field_230709_l_ / 2;
        int progress = this.field_147002_h.getCraftProgress();
        int maxProg  = this.field_147002_h.getTargetProgress(1);
        PlayerResources res = getPlayerResources();
        // Without player resources the rank falls back to 0, which gives the narrowest zone.
        int rank = res != null ? res.getSmithRank() : 0;
        float zMin = getZoneMin(rank);
        float zMax = getZoneMax(rank);

        func_238471_a_(ms, this.field_230712_o_, "§6§l— CHAUFFER LE MÉTAL —", cx, cy - 128, 0xFFFF8800);
        func_238471_a_(ms, this.field_230712_o_, "§7Pompez les soufflets pour amener la chaleur dans la §azone verte§7.", cx, cy - 116, 0xFF666666);

        renderHeatForgeScene(ms, cx, cy, time);

        int thmX = cx + 88;
        int thmH = 150;
        int thmY = cy - thmH / 2 - 5;
        renderThermometer(ms, thmX, thmY, thmH, zMin, zMax);

        renderBellowsDiagram(ms, cx - 100, cy, time);

        int dotsY = cy + 118;
        for (int i = 0; i < maxProg; i++) {
            // Dots are spaced 12 px and centred. For a target of 5, the first centre is cx - 30 +
            // 5 = cx - 25 and the last is cx + 23.
            int dx = cx - maxProg * 12 / 2 + i * 12 + 5;
            boolean done = i < progress;
            func_238467_a_(ms, dx-4, dotsY-4, dx+4, dotsY+4, done ? 0xFFFF8800 : 0xFF2A2A22);
            if (done) func_238467_a_(ms, dx-2, dotsY-2, dx+2, dotsY+2, 0xFFFFCC44);
        }
        func_238471_a_(ms, this.field_230712_o_,
            "§8" + progress + " / " + maxProg + " chauffe(s)", cx, dotsY + 8, 0xFF555555);

        // While the flash runs, the message reports the last click. A miss above zMax + 0.02 reads
        // as overheating, and any other miss as too cold. After that, the message follows the live
        // temperature against the zone.
        String statusMsg;
        if (flashTimer > 0) {
            if (flashHit)           statusMsg = "§a§l✔  BONNE CHAUFFE !";
            else if (temperature > zMax + 0.02f) statusMsg = "§c§l✖  SURCHAUFFE !  Attendez...";
            else                    statusMsg = "§c§l✖  TROP FROID !  Pompez encore.";
        } else if (temperature >= zMin && temperature <= zMax) {
            statusMsg = "§a§l● ZONE IDÉALE — Cliquez maintenant !";
        } else if (temperature < zMin) {
            statusMsg = "§e▲ Pompez pour chauffer !  (clic gauche)";
        } else {
            statusMsg = "§c▼ Trop chaud — laissez refroidir...";
        }
        func_238471_a_(ms, this.field_230712_o_, statusMsg, cx, cy + 104, 0xFFFFFFFF);
    }

    /**
     * Every colour and motion here reads the temperature field directly: fire colour, flame height
     * and speed, ingot colour, glow and smoke.
     */
    private void renderHeatForgeScene(MatrixStack ms, int cx, int cy, long time) {
        int fx = cx - 50, fy = cy - 15, fw = 100, fh = 60;
        func_238467_a_(ms, fx,   fy,   fx+fw, fy+fh, 0xFF252523);
        func_238467_a_(ms, fx,   fy,   fx+fw, fy+1,  0xFF3A3A37);
        func_238467_a_(ms, fx,   fy+fh-1, fx+fw, fy+fh, 0xFF1A1A18);
        func_238467_a_(ms, fx,   fy,   fx+1,  fy+fh, 0xFF3A3A37);
        func_238467_a_(ms, fx+fw-1, fy, fx+fw, fy+fh, 0xFF1A1A18);
        func_238467_a_(ms, fx,   fy+15, fx+fw, fy+16, 0xFF1E1E1C);
        func_238467_a_(ms, fx,   fy+33, fx+fw, fy+34, 0xFF1E1E1C);
        func_238467_a_(ms, fx,   fy+51, fx+fw, fy+52, 0xFF1E1E1C);
        func_238467_a_(ms, fx+fw/2, fy, fx+fw/2+1, fy+fh, 0xFF1E1E1C);
        int hx = cx - 34, hy = cy - 12, hw = 68, hh = 26;
        func_238467_a_(ms, hx, hy, hx+hw, hy+hh, 0xFF0A0500);
        func_238467_a_(ms, hx+2, hy+hh, hx+hw-2, hy+hh+2, 0xFF0D0700);
        float t = temperature;
        // At t = 0.5 the base red is 0x28 + 0.5×0xD7 ≈ 147 and the green is 0.25×0x6E ≈ 27. The
        // tip adds 50 to each, capped at 255, so the fire moves from dark red toward orange-yellow
        // as t rises.
        int fBaseR = (int)(0x28 + t * 0xD7);
        int fBaseG = (int)(t * t * 0x6E);
        int fTopR  = Math.min(255, fBaseR + 50);
        int fTopG  = Math.min(255, fBaseG + 50);
        int fireBase = 0xFF000000 | (fBaseR<<16) | (fBaseG<<8);
        int fireTip  = 0xFF000000 | (fTopR<<16)  | (fTopG<<8);
        int flameCount = 8;
        int flameW = 6;
        for (int i = 0; i < flameCount; i++) {
            // Flames cycle faster when hot: the divisor drops from 140 ms at t = 0 to 100 ms at t
            // = 1. Each flame is offset by 1.4 radians, and the rise amplitude grows from 6 to 18
            // px.
            float phase = (float)((time / (140.0 - t * 40.0f) + i * 1.4) % (Math.PI * 2));
            int flameRise = (int)(Math.sin(phase) * (6 + t * 12));
            int flameX = cx - 30 + i * 8;
            func_238467_a_(ms, flameX,   cy + 12 + flameRise, flameX+flameW, cy + 14, fireBase);
            func_238467_a_(ms, flameX+1, cy +  6 + flameRise, flameX+flameW-1, cy + 12 + flameRise, fireTip);
            // A bright core appears above t = 0.4, with alpha ramping linearly to 200 at t = 1. At
            // t = 0.7 the alpha is 100.
            if (t > 0.4f) {
                int ca = (int)((t - 0.4f) / 0.6f * 200);
                func_238467_a_(ms, flameX+2, cy + 8 + flameRise, flameX+flameW-2, cy + 12 + flameRise,
                    (ca<<24) | 0xFFEE88);
            }
        }
        // Five colour steps by temperature. The 0.60–0.78 band covers most of the rank-0 ideal
        // zone.
        int mr, mg, mb;
        if      (t < 0.25f) { mr=0x4B; mg=0x4B; mb=0x55; }
        else if (t < 0.45f) { mr=0x96; mg=0x32; mb=0x0F; }
        else if (t < 0.60f) { mr=0xD2; mg=0x5A; mb=0x0A; }
        else if (t < 0.78f) { mr=0xEB; mg=0xAF; mb=0x14; }
        else                { mr=0xFC; mg=0xEE; mb=0xB4; }
        int metalColor = 0xFF000000 | (mr<<16) | (mg<<8) | mb;
        int ingotY = cy - 24;
        func_238467_a_(ms, cx-22, ingotY+2, cx+22, ingotY+12, metalColor);
        func_238467_a_(ms, cx-18, ingotY,   cx+18, ingotY+2,  metalColor);
        func_238467_a_(ms, cx-18, ingotY+12, cx+18, ingotY+14, metalColor);
        func_238467_a_(ms, cx-20, ingotY+3, cx-16, ingotY+6, 0x44FFFFFF);
        // The glow starts above 0.35 and reaches alpha 90 at full heat, tinted with the ingot
        // colour.
        if (t > 0.35f) {
            int ga = (int)((t - 0.35f) / 0.65f * 90);
            func_238467_a_(ms, cx-26, ingotY-4, cx+26, ingotY+18,
                (ga<<24) | (mr<<16) | (mg<<8) | mb);
        }
        func_238467_a_(ms, cx+20, cy-15, cx+35, cy-8, 0xFF1E1E1C);
        func_238467_a_(ms, cx+22, cy-22, cx+33, cy-15, 0xFF191917);
        // Three smoke puffs run on a 900 ms cycle, staggered by 0.38 of a cycle. Each rises 22 px
        // and fades, peaking at alpha 30 instead of 90 while t is at most 0.3.
        for (int i = 0; i < 3; i++) {
            float pf = (float)((time / 900.0 + i * 0.38) % 1.0);
            int sx = cx + 22 + (int)(i * 5 * (1f - pf));
            int sy = cy - 22 - (int)(pf * 22);
            int sa = (int)((1f - pf) * (t > 0.3f ? 90 : 30));
            func_238467_a_(ms, sx, sy, sx+7, sy+7, (sa<<24) | 0xAAAAAA);
        }
    }

    /**
     * The bar spans barH = h - 24 px starting 12 px below the top, with 1 at the top. The zone
     * band and the fill use the same mapping, so the fill's top edge lines up with the band.
     */
    private void renderThermometer(MatrixStack ms, int x, int y, int h, float zMin, float zMax) {
        int w = 16;
        int barH = h - 24;
        int barY = y + 12;
        func_238467_a_(ms, x-3, y-3, x+w+3, y+h+3, 0xFF444440);
        func_238467_a_(ms, x-2, y-2, x+w+2, y+h+2, 0xFF222220);
        func_238467_a_(ms, x, y, x+w, y+h, 0xFF0D0D0B);
        // With h = 150, barH is 126. The rank-0 band then runs from 0.26×126 = 32 to 0.50×126 = 63
        // px below barY.
        int zoneY1 = barY + (int)((1f - zMax) * barH);
        int zoneY2 = barY + (int)((1f - zMin) * barH);
        func_238467_a_(ms, x+2, zoneY1, x+w-2, zoneY2, 0x3300EE44);
        func_238467_a_(ms, x+2, zoneY1, x+w-2, zoneY1+1, 0xFF00CC44);
        func_238467_a_(ms, x+2, zoneY2-1, x+w-2, zoneY2,  0xFF00CC44);
        this.field_230712_o_.func_238421_b_(ms, "§aOK", x+3, zoneY1+2, 0xFF00CC44);
        // Fill height truncates to whole pixels, so a gauge below 1/126 draws no fill.
        int fillH = (int)(temperature * barH);
        if (fillH > 0) {
            int fillY = barY + barH - fillH;
            // At 0.5, red is 190 and green and blue clamp to 0. At 1.0, red caps at 255, green is
            // 70 and blue 0.
            int br = (int)Math.min(255, temperature * 380.0f);
            int bg = (int)Math.max(0, temperature * 0x96 - 0x50);
            int bb = (int)Math.max(0, 0x50 - temperature * 0xC8);
            int barColor = 0xFF000000 | (br<<16) | (bg<<8) | bb;
            func_238467_a_(ms, x+2, fillY, x+w-2, barY+barH, barColor);
            func_238467_a_(ms, x+2, fillY, x+4,   barY+barH, 0x44FFFFFF);
            if (temperature > 0.5f) {
                // An extra glow appears at the top of the fill above 0.5, with alpha reaching 100
                // at full heat.
                int ga = (int)((temperature - 0.5f) / 0.5f * 100);
                func_238467_a_(ms, x+2, fillY-2, x+w-2, fillY+3, (ga<<24) | 0xFFAA44);
            }
        }
        this.field_230712_o_.func_238421_b_(ms, "§cHOT", x+2, y+2, 0xFFFF4400);
        this.field_230712_o_.func_238421_b_(ms, "§8MIN", x+2, y+h-10, 0xFF444444);
        func_238467_a_(ms, x-2, y+h, x+w+2, y+h+10, 0xFF440000);
        func_238467_a_(ms, x,   y+h+1, x+w, y+h+9, 0xFF880000); 
        // Bulb red runs from 0x8C (140) when cold to 255 at full heat.
        int bulbRed = (int)Math.min(255, 0x8C + temperature * 0x73);
        func_238467_a_(ms, x+2, y+h+2, x+w-2, y+h+8, 0xFF000000 | (bulbRed<<16));
        // The percentage truncates, so 0.549 shows as 54%.
        int pct = (int)(temperature * 100);
        this.field_230712_o_.func_238421_b_(ms, "§7" + pct + "%", x+1, y+h+12, 0xFF888888);
    }

    /**
     * While bellowsAnim is non-zero, the plates close in by 3 px. The air puff alpha is
     * bellowsAnim / 8 × 120: 120 on the click frame, 15 with one frame left.
     */
    private void renderBellowsDiagram(MatrixStack ms, int cx, int cy, long time) {
        boolean pumping = bellowsAnim > 0;
        int squeeze = pumping ? 3 : 0;
        func_238467_a_(ms, cx-18, cy-10+squeeze, cx+18, cy+10-squeeze, 0xFF3A2808);
        func_238467_a_(ms, cx-16, cy- 8+squeeze, cx+16, cy+ 8-squeeze, 0xFF4A3210);
        for (int i = 0; i < 5; i++) {
            int lx = cx - 14 + i * 6;
            func_238467_a_(ms, lx, cy-8+squeeze, lx+1, cy+8-squeeze, 0xFF2A1E04);
        }
        func_238467_a_(ms, cx+18, cy-3, cx+30, cy+3, 0xFF554422);
        func_238467_a_(ms, cx+29, cy-2, cx+35, cy+2, 0xFF443311);
        func_238467_a_(ms, cx-20, cy-14+squeeze, cx+20, cy-10+squeeze, 0xFF665533);
        func_238467_a_(ms, cx-20, cy+10-squeeze, cx+20, cy+14-squeeze, 0xFF665533);
        if (pumping) {
            int aa = (int)(bellowsAnim / 8f * 120);
            func_238467_a_(ms, cx+35, cy-5, cx+55, cy+5, (aa<<24) | 0xAACCFF);
        }
        this.field_230712_o_.func_238421_b_(ms, "§7Soufflet", cx-16, cy+20, 0xFF555555);
        this.field_230712_o_.func_238421_b_(ms, "§8[clic gauche]", cx-20, cy+30, 0xFF444444);
    }

    /**
     * A 158 px square track, a green arc at a random place, and a cursor lapping the perimeter at
     * a speed set by stage and rank. The click handler repeats the perimeter and speed formulas,
     * so the two must change together.
     */
    private void renderTrackMinigame(MatrixStack ms, int stage, long time) {
        int cx = this.field_230708_k_ / 2;
        int cy = this.field_230709_l_ / 2;
        int progress = this.field_147002_h.getCraftProgress();
        int maxProg  = this.field_147002_h.getTargetProgress(stage);
        int size = 158;
        // The perimeter is 632 units, one per pixel along the square's edges.
        int peri = size * 4;
        PlayerResources res = getPlayerResources();
        int rank = res != null ? res.getSmithRank() : 0;

        // The arc is rolled on the first track frame and again whenever the container's progress
        // changes. A change of stage alone keeps the current arc.
        if (targetStart == -1 || lastProgress != progress) {
            // Later stages shorten the arc and rank lengthens it, never below 24. Stage 2 rank 0
            // gives 42, stage 4 rank 0 gives 28, and stage 4 rank 1 gives 38.
            targetLength = Math.max(24, 56 - stage * 7 + rank * 10);
            // The start is drawn from 0 up to peri - targetLength, exclusive; for a 42-unit arc
            // that is 0 to 589, so the arc never crosses the top-left start point. The max with 1
            // keeps the bound positive.
            targetStart  = random.nextInt(Math.max(1, peri - targetLength));
            lastProgress = progress;
        }

        String title; int titleColor;
        // The accent colour chosen here also fills the completed progress dots.
        switch (stage) {
            case 2: title = "§l§7FORGER LA LAME";      titleColor = 0xFFCCCCCC; break;
            case 3: title = "§l§bTREMPER LA LAME";     titleColor = 0xFF00AABF; break;
            case 4: title = "§l§eAFFÛTER L'ARME";      titleColor = 0xFFFFFF66; break;
            default: title = "";                        titleColor = 0xFFFFFFFF; break;
        }
        func_238471_a_(ms, this.field_230712_o_, title, cx, cy - 125, titleColor);
        func_238471_a_(ms, this.field_230712_o_, "§7Cliquez quand le curseur passe dans la §azone verte§7!", cx, cy + 107, 0xFF888888);

        int dotsY = cy + 120;
        for (int i = 0; i < maxProg; i++) {
            int dx  = cx - maxProg * 12 / 2 + i * 12 + 5;
            boolean done = i < progress;
            func_238467_a_(ms, dx-4, dotsY-4, dx+4, dotsY+4, done ? titleColor : 0xFF2A2A22);
            if (done) func_238467_a_(ms, dx-2, dotsY-2, dx+2, dotsY+2, 0xFFFFFFFF);
        }

        int sx = cx - size / 2;
        int sy = cy - size / 2;
        // The track is a dotted outline, with one 2×2 mark every 3 perimeter units.
        for (int i = 0; i < peri; i += 3) {
            int[] pos = getPosOnSquare(i, size);
            int tx = sx + pos[0];
            int ty = sy + pos[1];
            func_238467_a_(ms, tx-1, ty-1, tx+1, ty+1, 0xFF252525);
        }

        // Each arc unit draws a faint 6×6 halo under a solid 4×4 mark. The halo alpha dips
        // slightly toward the arc ends.
        for (int i = 0; i < targetLength; i++) {
            int check = (targetStart + i) % peri;
            int[] pos = getPosOnSquare(check, size);
            int tx = sx + pos[0];
            int ty = sy + pos[1];
            float edge = Math.abs(i - targetLength/2f) / targetLength/2f;
            int ga = (int)(0xFF * (1f - edge * 0.4f));
            func_238467_a_(ms, tx-3, ty-3, tx+3, ty+3, (ga<<24) | 0x22CC44);
            func_238467_a_(ms, tx-2, ty-2, tx+2, ty+2, 0xFF00CC44); 
        }

        // Lap time is 2500 ms minus 280 per stage plus 300 per rank, at least 800. Stage 2 rank 0
        // laps in 1940 ms, stage 4 rank 0 in 1380 ms, and stage 2 rank 3 in 2840 ms.
        int speedMs = Math.max(800, 2500 - stage * 280 + rank * 300);
        // The fraction of the lap elapsed, times the perimeter. At 970 ms into a 1940 ms lap this
        // is 316, which getPosOnSquare maps to the bottom-right corner (158, 158).
        int cursor  = (int)(((time % speedMs) / (float)speedMs) * peri);
        int[] cp = getPosOnSquare(cursor, size);
        int crx = sx + cp[0];
        int cry = sy + cp[1];

        func_238467_a_(ms, crx-8, cry-8, crx+8, cry+8, 0x22FF6600);
        func_238467_a_(ms, crx-5, cry-5, crx+5, cry+5, 0xAAFF5500);
        func_238467_a_(ms, crx-3, cry-3, crx+3, cry+3, 0xFFFF8800);
        func_238467_a_(ms, crx-1, cry-1, crx+1, cry+1, 0xFFFFEEAA);

        // The stage scene is drawn after the track and cursor, so it sits on top of the square's
        // centre.
        renderStageAnimation(ms, stage, cx, cy, time, progress, maxProg);
    }

    /**
     * Every position here is driven by wall-clock time, and stage 3 also uses progress to fill the
     * tank. Stages other than 2, 3 and 4 draw nothing.
     */
    private void renderStageAnimation(MatrixStack ms, int stage, int cx, int cy, long time, int progress, int maxProg) {
        if (stage == 2) {
            func_238467_a_(ms, cx-42, cy+20, cx+42, cy+36, 0xFF3A3A3A);
            func_238467_a_(ms, cx-42, cy+20, cx+42, cy+21, 0xFF555555);
            func_238467_a_(ms, cx-30, cy+10, cx+30, cy+20, 0xFF2A2A2A);
            func_238467_a_(ms, cx-40, cy-4,  cx+40, cy+10, 0xFF444444);
            func_238467_a_(ms, cx-40, cy-4,  cx+40, cy-3,  0xFF666666);
            func_238467_a_(ms, cx+34, cy,    cx+56, cy+6,  0xFF3A3A3A);
            func_238467_a_(ms, cx+50, cy+2,  cx+56, cy+5,  0xFF2A2A2A);
            func_238467_a_(ms, cx-24, cy-10, cx+24, cy-3,  0xFFFF5500);
            func_238467_a_(ms, cx-22, cy-8,  cx+22, cy-5,  0xFFFFAA55);
            func_238467_a_(ms, cx-18, cy-7,  cx+18, cy-6,  0xFFFFEE88);
            // |sin(time/175)| repeats about every 550 ms and lowers the hammer by up to 32 px.
            // Sparks show only near the bottom of the stroke, where the value exceeds 0.85.
            double swing = Math.abs(Math.sin(time / 175.0));
            int swingY = (int)(swing * 32);
            func_238467_a_(ms, cx-3,  cy-83+swingY, cx+3,  cy-47+swingY, 0xFF664422);
            func_238467_a_(ms, cx-14, cy-47+swingY, cx+14, cy-35+swingY, 0xFF888888);
            func_238467_a_(ms, cx-14, cy-47+swingY, cx+14, cy-46+swingY, 0xFFAAAAAA);
            func_238467_a_(ms, cx-14, cy-37+swingY, cx+14, cy-36+swingY, 0xFF555555);
            if (swing > 0.85) {
                for (int i = 0; i < 5; i++) {
                    // Five sparks on a 500 ms cycle, staggered by 180 ms. Each is visible during
                    // the first half of its cycle.
                    long st = (time + i * 180) % 500;
                    if (st < 250) {
                        int spx = (int)(cx - 10 + Math.sin(i * 2.1) * 18 * (st / 250f));
                        int spy = (int)(cy - 8 - st / 12f);
                        func_238467_a_(ms, spx, spy, spx+2, spy+2, i%2==0 ? 0xFFFFCC44 : 0xFFFF6600);
                    }
                }
            }
        } else if (stage == 3) {
            // The water level is proportional to progress: 2 of 4 gives 26 of the 52 px, truncated
            // to whole pixels.
            int waterH = (int)(52f * progress / maxProg);
            func_238467_a_(ms, cx-28, cy-22, cx+28, cy+30, 0xFF334455);
            func_238467_a_(ms, cx-26, cy-20, cx+26, cy+28, 0xFF0A1828);
            func_238467_a_(ms, cx-28, cy-10, cx+28, cy-9,  0xFF445566);
            func_238467_a_(ms, cx-28, cy+10, cx+28, cy+11, 0xFF445566);
            if (waterH > 0)
                func_238467_a_(ms, cx-26, cy+28-waterH, cx+26, cy+28, 0x992233BB);
            long wt = (time / 400) % 2;
            func_238467_a_(ms, cx-22, cy+28-waterH, cx-14, cy+28-waterH+2, waterH > 4 ? 0x6655AAFF : 0x00000000);
            func_238467_a_(ms, cx-4, cy-36, cx+4, cy+28, 0xFFAAAAAA);
            func_238467_a_(ms, cx-4, cy-36, cx+4, cy-26, 0xFFFF4400);
            func_238467_a_(ms, cx-2, cy-36, cx-1, cy-10, 0xFFFFFFFF);
            // Four steam puffs on a 700 ms cycle, drawn only once the water is deeper than 8 px.
            for (int i = 0; i < 4; i++) {
                float pf = (float)((time / 700.0 + i * 0.32) % 1.0);
                int stx = cx - 18 + i * 12;
                int sty = cy - 22 - (int)(pf * 28);
                int sta = (int)((1f - pf) * 80);
                if (waterH > 8)
                    func_238467_a_(ms, stx, sty, stx+8, sty+10, (sta<<24) | 0xAACCFF);
            }
        } else if (stage == 4) {
            func_238467_a_(ms, cx-38, cy+4,  cx+38, cy+22, 0xFF2A2A2A);
            func_238467_a_(ms, cx-36, cy+2,  cx+36, cy+4,  0xFF3A3A3A);
            func_238467_a_(ms, cx-36, cy+22, cx+36, cy+24, 0xFF1A1A1A);
            // The grinding mark steps across four positions, one step every 80 ms.
            long seg = (time / 80) % 4;
            for (int i = 0; i < 4; i++) {
                if (i == seg)
                    func_238467_a_(ms, cx-28+i*18, cy+6, cx-28+i*18+14, cy+8, 0xFF555555);
            }
            func_238467_a_(ms, cx-4, cy-44, cx+4, cy+4, 0xFFCCCCCC);
            func_238467_a_(ms, cx-4, cy-44, cx+4, cy-32, 0xFFAAAAAA);
            func_238467_a_(ms, cx-4, cy-44, cx-3,  cy+4,  0xFFE8E8E8);
            if ((time / 350) % 3 == 0)
                func_238467_a_(ms, cx-2, cy-38, cx-1, cy-20, 0xFFFFFFFF);
            for (int i = 0; i < 6; i++) {
                long st = (time + i * 140) % 420;
                if (st < 210) {
                    // π/4 plus (i×18 - 45) degrees reduces to i×18 degrees, so the six sparks fan
                    // out from 0 to 90 degrees, up and to the right. Each travels st/12 px, at
                    // most about 17, then vanishes for the second half of its 420 ms cycle.
                    double ang = Math.PI/4 + Math.toRadians(i * 18 - 45);
                    int spx = (int)(cx + 4 + Math.cos(ang) * st / 12.0);
                    int spy = (int)(cy + 4 - Math.sin(ang) * st / 12.0);
                    func_238467_a_(ms, spx, spy, spx+2, spy+2, i%2==0 ? 0xFFFFEE00 : 0xFFFF8800);
                }
            }
        }
    }

    // ══════════════════════════════════════════════════════════
    //  MINIGAME SPÉCIAL POUR L'ÉCARLATE
    // ══════════════════════════════════════════════════════════
    private void renderScarletMinigame(MatrixStack ms, int stage, long time) {
        // A horizontal bar with a green zone swinging sinusoidally and a cursor sweeping left to
        // right. The click handler repeats the zone and cursor formulas and constants, so they
        // must stay identical here and there.
        int cx = this.field_230708_k_ / 2;
        int cy = this.field_230709_l_ / 2;
        int progress = this.field_147002_h.getCraftProgress();
        int maxProg  = this.field_147002_h.getTargetProgress(stage);
        PlayerResources res = getPlayerResources();
        int rank = res != null ? res.getSmithRank() : 0;

        func_238471_a_(ms, this.field_230712_o_, "§c§l— PURIFICATION ÉCARLATE —", cx, cy - 125, 0xFFFF4400);
        func_238471_a_(ms, this.field_230712_o_, "§7Maintenez l'équilibre du mélange...", cx, cy - 113, 0xFF888888);

        // Barre de progression de forge special
        int barW = 180;
        int barH = 12;
        int bx = cx - barW / 2;
        int by = cy + 85;
        func_238467_a_(ms, bx - 2, by - 2, bx + barW + 2, by + barH + 2, 0xFF444440);
        func_238467_a_(ms, bx, by, bx + barW, by + barH, 0xFF0D0D0B);
        
        // Zone de succès qui bouge
        int zoneW = 40 + rank * 12;
        double zonePhase = (time / 1500.0) % 1.0;
        // The zone is 40 px wide plus 12 per rank. Its left edge is sin(phase)×(barW - zoneW)/2 +
        // barW/2 - zoneW/2. At rank 0 that is 70 + 70·sin, moving between 0 and 140 so the zone
        // stays within the 180 px bar, with one full swing every 1500 ms.
        int zoneX = (int)(Math.sin(zonePhase * Math.PI * 2) * (barW - zoneW) / 2 + (barW/2) - zoneW/2);
        
        func_238467_a_(ms, bx + zoneX, by, bx + zoneX + zoneW, by + barH, 0x6600FF00);
        func_238467_a_(ms, bx + zoneX, by, bx + zoneX + 1, by + barH, 0xFF00CC44);
        func_238467_a_(ms, bx + zoneX + zoneW - 1, by, bx + zoneX + zoneW, by + barH, 0xFF00CC44);

        // Indicateur
        int speedMs = Math.max(600, 2000 - stage * 300 + rank * 250);
        // Lap time is 2000 ms minus 300 per stage plus 250 per rank, at least 600. Stage 2 rank 0
        // gives 1400 and stage 4 rank 0 gives 800. The cursor jumps back to the left edge at each
        // lap.
        int cursorX = (int)(((float)(time % speedMs) / speedMs) * barW);
        func_238467_a_(ms, bx + cursorX - 1, by - 4, bx + cursorX + 1, by + barH + 4, 0xFFFFFFFF);
        func_238467_a_(ms, bx + cursorX - 3, by - 6, bx + cursorX + 3, by - 4, 0xFFFFFFFF);
        func_238467_a_(ms, bx + cursorX - 3, by + barH + 4, bx + cursorX + 3, by + barH + 6, 0xFFFFFFFF);

        // Visuel de forge écarlate
        renderScarletForgeVisual(ms, cx, cy, time, stage);

        // Progress dots
        int dotsY = cy + 110;
        // Dots here are 10 px wide and spaced 14 px, larger than in the other two games.
        for (int i = 0; i < maxProg; i++) {
            int dx = cx - maxProg * 14 / 2 + i * 14 + 7;
            boolean done = i < progress;
            func_238467_a_(ms, dx-5, dotsY-5, dx+5, dotsY+5, done ? 0xFFFF4400 : 0xFF2A2A22);
            if (done) func_238467_a_(ms, dx-2, dotsY-2, dx+2, dotsY+2, 0xFFFFFFFF);
        }
    }

    private void renderScarletForgeVisual(MatrixStack ms, int cx, int cy, long time, int stage) {
        // Socle de forge particulier à l'écarlate (plus dangereux / rouge)
        func_238467_a_(ms, cx-40, cy-10, cx+40, cy+50, 0xFF333333);
        func_238467_a_(ms, cx-35, cy-5, cx+35, cy+45, 0xFF222220);
        
        // La "lave" écarlate bouillonnante
        float pulse = (float)Math.sin(time / 200.0) * 0.1f + 0.9f;
        // The pulse runs between 0.8 and 1.0 with a period of about 1257 ms, so red stays between
        // 204 and 255.
        int r = (int)(0xFF * pulse);
        int g = (int)(0x28 * pulse);
        int b = (int)(0x14 * pulse);
        int scarletColor = 0xFF000000 | (r << 16) | (g << 8) | b;
        
        func_238467_a_(ms, cx-30, cy+5, cx+30, cy+40, scarletColor);
        
        // Particules de feu
        for (int i = 0; i < 6; i++) {
            // Each of the six particles has its own cycle: 600 ms for the first and 100 ms longer
            // for each later one. Each rises 30 px while fading from alpha 200.
            float bf = (float)((time / (600.0 + i * 100) + i * 0.23) % 1.0);
            int bx = cx - 25 + i * 10;
            int by = cy + 35 - (int)(bf * 30);
            int ba = (int)((1f - bf) * 200);
            func_238467_a_(ms, bx, by, bx+3, by+3, (ba << 24) | 0xFFCC00);
        }

        // Marteau de frappe (Scarlet style)
        if (stage == 2) {
            // A faster and deeper stroke than the standard forge scene: a 150 instead of 175
            // divisor, and a 40 px drop.
            double swing = Math.abs(Math.sin(time / 150.0));
            int sy = (int)(swing * 40);
            func_238467_a_(ms, cx-5, cy-60+sy, cx+5, cy-20+sy, 0xFF666666);
            func_238467_a_(ms, cx-15, cy-25+sy, cx+15, cy-5+sy, 0xFF888888);
        }
    }

    /**
     * Layers, in order: base fill, pulsing warm glow, title bar with embers, rank strip, then the
     * idle layout, recipe button and inventory backdrop as the stage allows. Everything below the
     * rank strip is shifted down by RANK_H through yOff.
     */
    @Override
    protected void func_230450_a_(MatrixStack ms, float partialTicks, int mouseX, int mouseY) {
        long time = System.currentTimeMillis();
        int x = this.field_147003_i;
        int y = this.field_147009_r;

        func_238467_a_(ms, x, y, x+GUI_WIDTH, y+GUI_HEIGHT, C_BG);

        // One pulse from 0 to 1 with a period of about 5.65 s, shared by the glow, the strip line,
        // the rank marker and the arrow alpha.
        float pulse = (float)Math.sin(time / 900.0) * 0.5f + 0.5f;
        int glowA = (int)(12 + pulse * 22);
        func_238467_a_(ms, x, y, x+GUI_WIDTH, y+GUI_HEIGHT, (glowA<<24) | 0xFF5500);

        func_238467_a_(ms, x,   y,    x+GUI_WIDTH, y+20,  C_TITLEBAR);
        func_238467_a_(ms, x,   y+19, x+GUI_WIDTH, y+20,  C_AMBER);

        for (int[] em : EMBERS) {
            // Each ember rises 13 px over a 700 ms cycle and fades from alpha 140 to 0, with its
            // third value shifting the phase.
            float ef = (float)((time / 700.0 + em[2] / 700.0) % 1.0);
            int ex = x + em[0];
            int ey = y + 3 + (int)(ef * 13);
            int ea = (int)((1f - ef) * 140);
            func_238467_a_(ms, ex, ey, ex+2, ey+2, (ea<<24) | 0xFF8800);
        }

        final int RANK_H  = 18;
        final int rankY   = y + 20;
        func_238467_a_(ms, x, rankY, x+GUI_WIDTH, rankY+RANK_H, C_RANK_BG);
        
        int lineA = (int)(60 + pulse * 100);
        func_238467_a_(ms, x, rankY+17, x+GUI_WIDTH, rankY+18, (lineA<<24) | 0xFFAA00);

        // With no resource object, the strip background still draws but no rank, name or XP bar
        // appears.
        PlayerResources res = getPlayerResources();
        if (res != null) {
            int smithRank = res.getSmithRank();
            int smithXP   = res.getSmithXP();
            String rankName = res.getSmithRankName();
            int rankColor = RANK_COLORS[Math.min(smithRank, RANK_COLORS.length - 1)];

            int starA = (int)(200 + pulse * 55);
            func_238467_a_(ms, x+3, rankY+4, x+5, rankY+14, (starA<<24) | (rankColor & 0x00FFFFFF));
            this.field_230712_o_.func_238421_b_(ms, "§6★ " + rankName, x+6, rankY+5, rankColor);

            int[] thresholds = PlayerResources.SMITH_RANK_XP;
            // Maxed once the rank reaches the last threshold index. Below that, smithRank + 1 is a
            // valid index for the next threshold.
            boolean maxed = smithRank >= thresholds.length - 1;

            final int barX = x + 116;
            final int barY = rankY + 7;
            final int barW = 80;
            final int barH = 4;

            func_238467_a_(ms, barX-1, barY-1, barX+barW+1, barY+barH+1, 0x44000000);
            func_238467_a_(ms, barX,   barY,   barX+barW,   barY+barH,   0x22FFFFFF);

            if (!maxed) {
                int cur  = thresholds[smithRank];
                int next = thresholds[smithRank + 1];
                // Progress inside the current rank is (xp - cur) / (next - cur), clamped to 0–1.
                // For example, with thresholds 100 and 300 and 200 XP, prog is 0.5 and 40 of the
                // 80 px are filled.
                float prog = Math.max(0f, Math.min(1f, (float)(smithXP - cur) / (float)(next - cur)));
                int filled = (int)(barW * prog);
                if (filled > 0) {
                    func_238467_a_(ms, barX,   barY, barX+filled, barY+barH, rankColor);
                    func_238467_a_(ms, barX,   barY, barX+filled, barY+1, 0x55FFFFFF);
                }
                this.field_230712_o_.func_238421_b_(ms, "§8" + smithXP + "§7/§8" + next, barX+barW+4, rankY+5, C_GRAY);
            } else {
                func_238467_a_(ms, barX, barY, barX+barW, barY+barH, C_GOLD);
                func_238467_a_(ms, barX, barY, barX+barW, barY+1,    0x55FFFFFF);
                this.field_230712_o_.func_238421_b_(ms, "§6§lMAX", barX+barW+4, rankY+5, C_GOLD);
            }
        }

        // The click handler hard-codes the same 18, so a change to the strip height must be
        // mirrored there.
        final int yOff = RANK_H;

        boolean isMinigame = this.field_147002_h.getCraftStage() >= 1 && this.field_147002_h.getCraftStage() <= 4;
        // Drawn only in stage 0 or 5 with the recipe panel closed. It contains the two input
        // frames, the flow arrow and the gold result frame.
        if (!isMinigame && !showRecipes) {
            func_238467_a_(ms, x+4, y+22+yOff, x+160, y+112+yOff, C_PANEL_L);
            func_238467_a_(ms, x+4, y+22+yOff, x+160, y+23+yOff, 0x66FFAA00);
            func_238467_a_(ms, x+4, y+23+yOff, x+5, y+112+yOff, 0x33FFAA00);

            func_238467_a_(ms, x+160, y+22+yOff, x+252, y+112+yOff, C_PANEL_R);
            func_238467_a_(ms, x+160, y+22+yOff, x+252, y+23+yOff, 0x66FFAA00);
            func_238467_a_(ms, x+159, y+22+yOff, x+161, y+112+yOff, 0x44FFAA00);

            for (int i = 0; i < 4; i++) {
                float ph = (float)((time / 220.0 + i * 1.8) % (Math.PI*2));
                int fh = (int)(Math.sin(ph) * 4);
                int fx = x + 88 + i * 9;
                func_238467_a_(ms, fx, y+62+yOff+fh, fx+6, y+74+yOff, 0x66FF5500);
                func_238467_a_(ms, fx+1, y+58+yOff+fh, fx+5, y+62+yOff+fh, 0x44FF8800);
            }

            this.field_230712_o_.func_238421_b_(ms, "§6Objet", x+38, y+26+yOff, C_GOLD);
            func_238467_a_(ms, x+37, y+33+yOff, x+59, y+55+yOff, 0x22FF8800);
            drawSlotFrame(ms, x+40, y+35+yOff);

            this.field_230712_o_.func_238421_b_(ms, "§6Matériau", x+38, y+57+yOff, C_GOLD);
            func_238467_a_(ms, x+37, y+60+yOff, x+59, y+82+yOff, 0x22FF8800);
            drawSlotFrame(ms, x+40, y+62+yOff);

            func_238467_a_(ms, x+60,  y+49+yOff, x+152, y+51+yOff, 0xFF222220);
            func_238467_a_(ms, x+152, y+44+yOff, x+156, y+56+yOff, 0xFF222220); 
            func_238467_a_(ms, x+156, y+46+yOff, x+159, y+54+yOff, 0xFF222220);
            
            int arrowA = (int)(60 + pulse * 80);
            func_238467_a_(ms, x+60, y+49+yOff, x+152, y+51+yOff, (arrowA<<24) | 0xFF8800);

            this.field_230712_o_.func_238421_b_(ms, "§6Résultat", x+184, y+36+yOff, C_GOLD);
            func_238467_a_(ms, x+192, y+44+yOff, x+215, y+67+yOff, 0x33FFCC00);
            drawSlotFrameGold(ms, x+196, y+48+yOff);

            // A non-empty preview in slot 2 lights the result frame and shows the prompt. The
            // click handler checks the same slot before sending id 2.
            ItemStack previewItem = this.field_147002_h.getCraftInventory().func_70301_a(2);
            if (!previewItem.func_190926_b()) {
                float hintPulse = (float)Math.sin(time / 300.0) * 0.5f + 0.5f;
                int hintA = (int)(80 + hintPulse * 120);
                func_238467_a_(ms, x+189, y+41+yOff, x+219, y+71+yOff, (hintA<<24) | 0xFFCC00);
                int lblA = (int)(180 + hintPulse * 75);
                String hint = "§6▶ Forger !";
                this.field_230712_o_.func_238421_b_(ms, hint, x+172, y+74+yOff, (lblA<<24) | 0xFF8800);
            }
        }

        // The button exists only in stage 0. It brightens when hovered or while the panel is open,
        // and its rectangle must match the one tested in the click handler.
        if (this.field_147002_h.getCraftStage() == 0) {
            func_238467_a_(ms, x+162, y+79+yOff, x+251, y+80+yOff, 0x33FFAA00);
            
            boolean btnHov = mouseX >= x+164 && mouseX <= x+250 && mouseY >= y+82+yOff && mouseY <= y+110+yOff;
            int btnBg     = (!showRecipes && !btnHov) ? 0xFF1A1200 : 0xFF2A1E00;
            int btnBord   = (!showRecipes && !btnHov) ? 0xFF886600 : 0xFFFFCC44;

            func_238467_a_(ms, x+164, y+82+yOff, x+250, y+110+yOff, btnBg);
            func_238467_a_(ms, x+164, y+82+yOff, x+250, y+83+yOff, btnBord);
            func_238467_a_(ms, x+164, y+109+yOff, x+250, y+110+yOff, btnBord);
            func_238467_a_(ms, x+164, y+83+yOff, x+165, y+109+yOff, btnBord);
            func_238467_a_(ms, x+249, y+83+yOff, x+250, y+109+yOff, btnBord);
            
            this.field_230712_o_.func_238421_b_(ms, "§6≡ Recettes", x+178, y+92+yOff,
                (!showRecipes && !btnHov) ? C_AMBER : C_GOLD);
        }

        // The panel is drawn after the button, and its rectangle covers the button's area.
        if (showRecipes && this.field_147002_h.getCraftStage() == 0) {
            renderRecipeBook(ms, x, y, yOff);
        }

        // Separateur visuel et inventaire joueur
        if (!isMinigame) {
            // The inventory backdrop is hidden during minigames but stays visible while the recipe
            // panel is open.
            func_238467_a_(ms, x+4, y+112+yOff, x+252, y+113+yOff, C_SEP);
            func_238467_a_(ms, x+4, y+113+yOff, x+252, y+GUI_HEIGHT-3, C_INV_BG);
            func_238467_a_(ms, x+4, y+113+yOff, x+252, y+114+yOff, 0x44FFAA00);
        }
    }

    /**
     * A 248×90 panel in the same place as the idle layout. Rows are 18 px apart, each with two
     * item icons, an arrow, a name and a description.
     */
    private void renderRecipeBook(MatrixStack ms, int x, int y, int yOff) {
        int px = x + 4, py = y + 22 + yOff, pw = 248, ph = 90;
        func_238467_a_(ms, px, py, px+pw, py+ph, 0xF0080600);
        func_238467_a_(ms, px, py,       px+pw, py+1,    0xFFFFCC44);
        func_238467_a_(ms, px, py+ph-1,  px+pw, py+ph,   0xFFFFCC44);
        func_238467_a_(ms, px, py,       px+1,  py+ph,   0xFFFFCC44);
        func_238467_a_(ms, px+pw-1, py,  px+pw, py+ph,   0xFFFFCC44);

        func_238467_a_(ms, px+1, py+1, px+pw-1, py+13, 0xFF1A1000);
        this.field_230712_o_.func_238421_b_(ms, "§6§l≡ Recettes de Forge", px+6, py+3, C_GOLD);
        this.field_230712_o_.func_238421_b_(ms, "§8[×] Fermer", px+pw-52, py+3, 0xFF554400);
        func_238467_a_(ms, px+1, py+13, px+pw-1, py+14, 0xFF664400);

        // Each row holds input stack, material stack, name and description. The loop reads them
        // back by index and casts them, so the element order must be kept. The table is rebuilt on
        // every frame.
        Object[][] recipes = {
            {new ItemStack(ItemRegistry.SCARLET_ORE_RAW.get()), new ItemStack(ItemRegistry.SCARLET_IRON_SAND_RAW.get()), "§eLingt. Nichirin",  "§8Minerai + Sable de Fer Scarlet"},
            {new ItemStack(Items.field_151042_j),    new ItemStack(ItemRegistry.NICHIRIN_INGOT.get()),                "§d? Katana Mystère",     "§8Lingot de Fer + Lingot Nichirin"}
        };
        
        for (int i = 0; i < recipes.length; i++) {
            int ry = py + 16 + i * 18;
            if (i > 0) func_238467_a_(ms, px+1, ry-1, px+pw-1, ry, 0xFF221800);
            ItemStack inStack  = (ItemStack)recipes[i][0];
            ItemStack matStack = (ItemStack)recipes[i][1];
            
            // The depth test is enabled only around the two item draws and disabled again before
            // the text.
            RenderSystem.enableDepthTest();
            Minecraft.func_71410_x().func_175599_af().func_175042_a(inStack, px+4, ry);
            Minecraft.func_71410_x().func_175599_af().func_175042_a(matStack, px+24, ry);
            RenderSystem.disableDepthTest();
            
            this.field_230712_o_.func_238421_b_(ms, "§6→", px+43, ry+4, C_AMBER);
            this.field_230712_o_.func_238421_b_(ms, (String)recipes[i][2], px+54, ry+1, 0xFFFFFFFF);
            this.field_230712_o_.func_238421_b_(ms, (String)recipes[i][3], px+54, ry+9, 0xFF666666);
        }
    }

    /**
     * Placed 44 px plus the 18 px rank strip below the panel top, matching the yOff shift used by
     * the background.
     */
    private void renderFinishedBadge(MatrixStack ms) {
        int px = this.field_147003_i + 54;
        int py = this.field_147009_r + 44 + 18;
        func_238467_a_(ms, px, py, px+118, py+32, 0xFF081A08);
        func_238467_a_(ms, px, py, px+118, py+1,  0xFF00DD44);
        func_238467_a_(ms, px, py+31, px+118, py+32, 0xFF00DD44);
        func_238467_a_(ms, px, py, px+1, py+32,  0xFF00DD44);
        func_238467_a_(ms, px+117, py, px+118, py+32, 0xFF00DD44);
        this.field_230712_o_.func_238421_b_(ms, "§a§l✔  TERMINÉ !", px+20, py+7, 0xFF55FF55);
        this.field_230712_o_.func_238421_b_(ms, "§7Retirez votre arme.", px+10, py+18, C_GRAY);
    }

    /**
     * Coordinates are relative to the panel, and the title is centred over GUI_WIDTH. Both labels
     * are skipped while the recipe panel is open or a minigame runs.
     */
    @Override
    protected void func_230451_b_(MatrixStack ms, int mouseX, int mouseY) {
        int stage = this.field_147002_h.getCraftStage();
        if (showRecipes) return; 
        boolean isMinigame = stage >= 1 && stage <= 4;
        if (isMinigame) return;

        String titleFormatted = "§6§lStation du Forgeron";
        float tw = this.field_230712_o_.func_78256_a(titleFormatted);
        this.field_230712_o_.func_238421_b_(ms, titleFormatted,
            (GUI_WIDTH - tw) / 2f, 6, C_GOLD);
        this.field_230712_o_.func_238421_b_(ms, "§7Inventaire", 8, 122, C_GRAY);
    }

    /**
     * In stage 0 the checks run in order: recipe button toggle, any click inside the open panel
     * closes it, then a click on the previewed output slot sends id 2. In stages 1 to 4, any mouse
     * button counts as an attempt. All other cases go to the base handler.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        int stage = this.field_147002_h.getCraftStage();
        
        if (stage == 0) {
            int x = this.field_147003_i, y = this.field_147009_r;
            int yOff = 18;
            // This is tested before the panel area because the panel rectangle contains the
            // button. Checked the other way round, the button could only close the panel.
            if (mouseX >= x+164 && mouseX <= x+250 && mouseY >= y+82+yOff && mouseY <= y+110+yOff) {
                showRecipes = !showRecipes;
                return true;
            }
            if (showRecipes) {
                int px = x+4, py = y+22+yOff, pw=248, ph=90;
                boolean insidePanel = mouseX >= px && mouseX <= px+pw && mouseY >= py && mouseY <= py+ph;
                if (insidePanel) {
                    showRecipes = false;
                    return true;
                }
            }
            
            ItemStack preview = this.field_147002_h.getCraftInventory().func_70301_a(2);
            if (!preview.func_190926_b()) {
                // Bounds come from the container's output slot constants and cover 16 px,
                // inclusive at both ends.
                int slotX = this.field_147003_i + BlacksmithStationContainer.SLOT_OUTPUT_X;
                int slotY = this.field_147009_r + BlacksmithStationContainer.SLOT_OUTPUT_Y;
                if (mouseX >= slotX && mouseX <= slotX+16 && mouseY >= slotY && mouseY <= slotY+16) {
                    // Sends id 2 with the container's field_75152_c, closes the recipe panel, and
                    // consumes the click so the base handler does not also act on it.
                    Minecraft.func_71410_x().field_71442_b
                        .func_78756_a(this.field_147002_h.field_75152_c, 2);
                    showRecipes = false;
                    return true;
                }
            }
        }

        if (stage >= 1 && stage <= 4) {
            boolean hit;
            
            // The temperature rises before the test, so the click that brings it into the zone
            // counts. At rank 0, a click at 0.42 makes 0.53 and hits, while a click at 0.70 makes
            // 0.81 and misses as overheating.
            if (stage == 1) {
                temperature += TEMP_PER_CLICK;
                if (temperature > 1f) temperature = 1f;
                bellowsAnim = 8;
                PlayerResources res = getPlayerResources();
                int rank = res != null ? res.getSmithRank() : 0;
                float zMin = getZoneMin(rank);
                float zMax = getZoneMax(rank);
                hit = temperature >= zMin && temperature <= zMax;
                
            } else {
                // Gestion du clic pour l'écarlate
                ItemStack in0 = this.field_147002_h.getCraftInventory().func_70301_a(0);
                ItemStack in1 = this.field_147002_h.getCraftInventory().func_70301_a(1);
                boolean isScarlet = !in0.func_190926_b() && !in1.func_190926_b() &&
                                    in0.func_77973_b() == ItemRegistry.SCARLET_ORE_RAW.get() && 
                                    in1.func_77973_b() == ItemRegistry.SCARLET_IRON_SAND_RAW.get();
                
                PlayerResources res = getPlayerResources();
                int rank = res != null ? res.getSmithRank() : 0;
                
                if (isScarlet) {
                    // Logique d'intervalle pour la purification
                    int barW = 180;
                    // Recomputes the zone and cursor at click time using renderScarletMinigame's
                    // formulas. The hit test is inclusive at both zone edges.
                    int zoneW = 40 + rank * 12;
                    long time = System.currentTimeMillis();
                    double zonePhase = (time / 1500.0) % 1.0;
                    int zoneX = (int)(Math.sin(zonePhase * Math.PI * 2) * (barW - zoneW) / 2 + (barW/2) - zoneW/2);
                    
                    int speedMs = Math.max(600, 2000 - stage * 300 + rank * 250);
                    int cursorX = (int)(((float)(time % speedMs) / speedMs) * barW);
                    
                    hit = cursorX >= zoneX && cursorX <= zoneX + zoneW;
                } else {
                    // Minigame standard
                    int size = 158;
                    // Same perimeter and speed formula as renderTrackMinigame. A hit is any arc
                    // unit within 5 perimeter units of the cursor, using the targetStart and
                    // targetLength rolled during rendering.
                    int peri = size * 4;
                    int speedMs = Math.max(800, 2500 - stage * 280 + rank * 300);
                    int cursor  = (int)(((System.currentTimeMillis() % speedMs) / (float)speedMs) * peri);
                    
                    hit = false;
                    for (int i = 0; i < targetLength; i++) {
                        if (Math.abs((targetStart + i) % peri - cursor) <= 5) { hit = true; break; }
                    }
                }
            }

            // The outcome goes out as id 0 for a hit and 1 for a miss, distinct from the 2 used
            // for the output-slot click.
            Minecraft.func_71410_x().field_71442_b
                .func_78756_a(this.field_147002_h.field_75152_c, hit ? 0 : 1);
                
            // Starts the 14-frame message and records the outcome, which the heat game's status
            // line reads.
            flashTimer = 14;
            flashHit   = hit;
            return true;
        }

        return super.func_231044_a_(mouseX, mouseY, button);
    }

    /**
     * Maps a distance along the perimeter to (x, y) on a square of side size, starting at the
     * top-left corner and going clockwise: along the top, down the right, back along the bottom,
     * then up the left. For size 158, position 200 gives (158, 42) and 400 gives (74, 158).
     */
    private int[] getPosOnSquare(int pos, int size) {
        if (pos < size) return new int[]{ pos, 0 };
        if (pos < size * 2) return new int[]{ size, pos - size };
        if (pos < size * 3) return new int[]{ size - (pos - size * 2), size };
        return new int[]{ 0, size - (pos - size * 3) };
    }

    /**
     * Frames a 16×16 slot at (x, y) with a 2 px C_SLOT_BD border and a 1 px inset background. The
     * gold variant below adds one more outer ring.
     */
    private void drawSlotFrame(MatrixStack ms, int x, int y) {
        func_238467_a_(ms, x-2, y-2, x+18, y+18, C_SLOT_BD);
        func_238467_a_(ms, x-1, y-1, x+17, y+17, C_SLOT_BG);
    }

    private void drawSlotFrameGold(MatrixStack ms, int x, int y) {
        func_238467_a_(ms, x-3, y-3, x+19, y+19, C_GOLD);
        func_238467_a_(ms, x-2, y-2, x+18, y+18, 0xFF1C1A08);
        func_238467_a_(ms, x-1, y-1, x+17, y+17, 0xFF1A1A14);
    }

    /**
     * Returns null when mc.field_71439_g is null. Every caller then falls back to rank 0, or skips
     * the rank strip's contents.
     */
    private PlayerResources getPlayerResources() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return null;
        return PlayerResources.get(mc.field_71439_g);
    }
}
