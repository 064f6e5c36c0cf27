/*
 * Builds short-lived screen flashes, each made of quadratic Bézier strokes placed in
 * screen-fraction coordinates. Each static factory fills a stroke list, picks an EffectType tag
 * and a lifetime in milliseconds, and calls the constructor, which records the current
 * System.nanoTime as the start. Timing is derived on every call. getAge turns elapsed nanoseconds
 * into a fraction of the lifetime. getDrawProgress and getOpacity map that fraction against a
 * caller-supplied drawPhase into a draw-in ramp and a cubic fade-out. No state is shared between
 * effects; each instance only reads its own fixed fields and the system clock.
 */
package dz.ghalibcraft.SlayCraftMod.client.vfx;

import dz.ghalibcraft.SlayCraftMod.client.vfx.DemonColors.DemonPalette;

import java.util.ArrayList;
import java.util.List;

/**
 * Représente un effet VFX de démon décrit par des traits d'animation.
 *
 * Chaque frappe trace un ou plusieurs traits de lumière (segments de Bézier
 * quadratique) qui se dessinent rapidement, puis s'éteignent avec un fondu.
 */
public class DemonVFXEffect {

    /**
     * Several factories share a tag, so a tag does not identify one factory: VOID_SPIRAL comes
     * from shadowMerge, voidAbyss and mentalAbsorption, and RING_EXPAND comes from five different
     * factories.
     */
    public enum EffectType {
        SLASH_BURST, RING_EXPAND, VOID_SPIRAL, MIRAGE_SPLIT, TITAN_CRACK,
        BLOOD_WAVE, SHADOW_STEP, SIPHON_DRAIN
    }

    /**
     * Un trait : segment de Bézier quadratique P0 → Pm(contrôle) → P1.
     * Un trait droit a Pm = milieu de P0P1.
     * Coordonnées en fractions [0..1] (width/height écran).
     */
    public static class Stroke {
        /** Point de départ */
        public final float x0, y0;
        /** Point de contrôle (Bézier) */
        public final float cx, cy;
        /** Point d'arrivée */
        public final float x1, y1;
        /** Largeur du noyau */
        public final float coreWidth;
        /** Largeur du halo de lumière */
        public final float glowWidth;
        /** Fraction de durée pour dessiner ce trait (0 = instant, 1 = toute la durée) */
        public final float drawInFraction;

        /**
         * Stores every argument as given, with no range checks. drawInFraction is kept per stroke
         * but is not read anywhere in this class; the timing methods take their drawPhase from the
         * caller instead.
         */
        public Stroke(float x0, float y0, float cx, float cy, float x1, float y1,
                      float coreWidth, float glowWidth, float drawInFraction) {
            this.x0 = x0; this.y0 = y0;
            this.cx = cx; this.cy = cy;
            this.x1 = x1; this.y1 = y1;
            this.coreWidth    = coreWidth;
            this.glowWidth    = glowWidth;
            this.drawInFraction = drawInFraction;
        }

        /** Position sur la courbe de Bézier à t∈[0,1]. */
        public float[] pos(float t) {
            // Evaluates B(t) = u²·P0 + 2ut·C + t²·P1 with u = 1−t, and does not clamp t. At t =
            // 0.5 the weights are 0.25, 0.5 and 0.25, so the curve passes halfway to the control
            // point and never reaches it. For a shadowStep stroke, x = 0.25·0.75 + 0.5·0.50 +
            // 0.25·0.18 = 0.4825. Each call allocates a new two-element array.
            float u = 1.0f - t;
            return new float[]{
                u*u*x0 + 2*u*t*cx + t*t*x1,
                u*u*y0 + 2*u*t*cy + t*t*y1
            };
        }

        /** Tangente (dérivée) à t∈[0,1]. */
        public float[] tan(float t) {
            // Derivative of pos: 2u·(C−P0) + 2t·(P1−C). At t = 0 it points from the start toward
            // the control point, and at t = 1 from the control point toward the end. The vector is
            // not normalised, so its length grows with the size of the stroke.
            float u = 1.0f - t;
            return new float[]{
                2*u*(cx - x0) + 2*t*(x1 - cx),
                2*u*(cy - y0) + 2*t*(y1 - cy)
            };
        }
    }

    // ── Champs ────────────────────────────────────────────────────────────────

    public final EffectType type;
    public final DemonPalette palette;
    /**
     * The list reference is stored as passed, so every factory hands over a freshly built
     * ArrayList that nothing else holds.
     */
    public final List<Stroke> strokes;
    /**
     * Only meaningful when subtracted from a later System.nanoTime reading, which is what getAge
     * does.
     */
    public final long spawnNano;
    /**
     * Converts milliseconds to nanoseconds so that age can be computed from nanoTime differences.
     * For example, 280 ms gives 280,000,000 ns.
     */
    public final long lifetimeNano;

    public DemonVFXEffect(EffectType type, DemonPalette palette,
                          long lifetimeMs, List<Stroke> strokes) {
        this.type         = type;
        this.palette      = palette;
        this.strokes      = strokes;
        this.spawnNano    = System.nanoTime();
        this.lifetimeNano = lifetimeMs * 1_000_000L;
    }

    /** Âge normalisé [0..1]. > 1 ⟹ expiré. */
    public float getAge() {
        // The division is done in double to avoid truncating long division. At 140 ms into a 280
        // ms lifetime the result is 0.5. The value is not capped, so it keeps growing past 1 after
        // the lifetime ends.
        return (float)((System.nanoTime() - spawnNano) / (double)lifetimeNano);
    }

    /**
     * The comparison is strict, so an age of exactly 1.0 still counts as live.
     */
    public boolean isExpired() { return getAge() > 1.0f; }

    /** Opacité globale [1 → 0]. Pleine jusqu'à drawPhase, puis fondu cubique. */
    public float getOpacity(float drawPhase) {
        float age = getAge();
        // Until the draw-in phase ends, the effect stays fully opaque.
        if (age <= drawPhase) return 1.0f;
        // Rescales the time left after drawPhase onto [0,1]. With drawPhase 0.2 and age 0.6, t =
        // 0.4/0.8 = 0.5 and the opacity is 1 − 0.125 = 0.875. At age 1 the opacity reaches 0.
        float t = (age - drawPhase) / (1.0f - drawPhase);
        // The clamp keeps the opacity at 0 after expiry instead of going negative. If drawPhase is
        // 1, the division yields infinity, which the clamp turns into 1, so the opacity is 0.
        t = Math.max(0f, Math.min(1f, t));
        return 1.0f - t * t * t;
    }

    /** Progression de dessin globale [0 → 1] selon drawPhase. */
    public float getDrawProgress(float drawPhase) {
        float age = getAge();
        // Linear ramp up to drawPhase. With drawPhase 0.25 and age 0.1, progress is 0.4. When
        // drawPhase is 0, any non-negative age takes the first branch, so the division is not
        // reached.
        return age >= drawPhase ? 1.0f : age / drawPhase;
    }

    // ── Factories ─────────────────────────────────────────────────────────────

    /**
     * SHADOW_STEP — 5 traits parallèles, plus fins sur les bords.
     */
    public static DemonVFXEffect shadowStep(DemonPalette pal) {
        // Builds five horizontal strokes drawn right to left, from x 0.75 to x 0.18. The middle
        // stroke is widest, and each glow is five times its core width.
        List<Stroke> s = new ArrayList<>();
        float[] ys = {0.44f, 0.47f, 0.5f, 0.53f, 0.56f};
        float[] ws = {2.5f, 3.5f, 4.5f, 3.5f, 2.5f};
        for (int i = 0; i < ys.length; i++) {
            float y = ys[i];
            // The control point has the same y as both ends, so each stroke is a straight line.
            s.add(new Stroke(0.75f, y, 0.50f, y,  0.18f, y,
                    ws[i], ws[i] * 5f, 0.18f));
        }
        // At 280 ms, this is the shortest lifetime among the factories.
        return new DemonVFXEffect(EffectType.SHADOW_STEP, pal, 280L, s);
    }

    /**
     * SLASH_BURST — X partant du centre.
     */
    public static DemonVFXEffect shadowSlashBurst(DemonPalette pal) {
        // All four strokes start at the screen centre and end near a corner. Their control points
        // sit off the straight line, so each branch curves.
        List<Stroke> s = new ArrayList<>();
        // Branches hautes
        s.add(new Stroke(0.5f,0.5f, 0.30f,0.28f, 0.12f,0.10f, 3.5f,22f, 0.22f));
        // The upper pair is thicker (3.5/22) and draws sooner (0.22) than the lower pair (3.0/18,
        // 0.25).
        s.add(new Stroke(0.5f,0.5f, 0.72f,0.28f, 0.90f,0.10f, 3.5f,22f, 0.22f));
        // Branches basses
        s.add(new Stroke(0.5f,0.5f, 0.30f,0.72f, 0.12f,0.90f, 3.0f,18f, 0.25f));
        s.add(new Stroke(0.5f,0.5f, 0.72f,0.72f, 0.90f,0.90f, 3.0f,18f, 0.25f));
        return new DemonVFXEffect(EffectType.SLASH_BURST, pal, 380L, s);
    }

    /**
     * VOID_SPIRAL — 6 traits spiralant vers le centre.
     */
    public static DemonVFXEffect shadowMerge(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        int count = 6;
        for (int i = 0; i < count; i++) {
            // Places six angles 60° apart. Start points lie on an ellipse with radii 0.40 and 0.28
            // around the centre, and every stroke ends at the centre.
            double a = (2 * Math.PI / count) * i;
            float startX = 0.5f + (float)Math.cos(a) * 0.40f;
            float startY = 0.5f + (float)Math.sin(a) * 0.28f;
            // The control point is rotated 0.8 rad ahead of the start, on a smaller ellipse, which
            // bends each stroke into a spiral. For i = 0 the start is (0.9, 0.5) and the control
            // is about (0.625, 0.586).
            float ctrlX  = 0.5f + (float)Math.cos(a + 0.8) * 0.18f;
            float ctrlY  = 0.5f + (float)Math.sin(a + 0.8) * 0.12f;
            s.add(new Stroke(startX, startY, ctrlX, ctrlY, 0.5f, 0.5f,
                    2.5f, 16f, 0.30f));
        }
        return new DemonVFXEffect(EffectType.VOID_SPIRAL, pal, 420L, s);
    }

    /**
     * SIPHON_DRAIN — 6 traits convergeant des bords vers le centre.
     */
    public static DemonVFXEffect siphonDrain(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Six start points: the four near-corners plus the top and bottom edge centres.
        float[][] starts = {{0.05f,0.20f},{0.95f,0.20f},{0.05f,0.80f},{0.95f,0.80f},{0.5f,0.02f},{0.5f,0.98f}};
        for (float[] st : starts) {
            // The control point is the midpoint between the start and (0.5, 0.5), so each stroke
            // is a straight line to the centre. The start (0.05, 0.20) gives the control (0.275,
            // 0.35).
            float mx = (st[0] + 0.5f) * 0.5f;
            float my = (st[1] + 0.5f) * 0.5f;
            s.add(new Stroke(st[0],st[1], mx,my, 0.5f,0.5f,
                    2.0f, 14f, 0.25f));
        }
        return new DemonVFXEffect(EffectType.SIPHON_DRAIN, pal, 480L, s);
    }

    /**
     * VOID_SPIRAL grand — 8 traits en spirale ample.
     */
    public static DemonVFXEffect voidAbyss(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        int count = 8;
        for (int i = 0; i < count; i++) {
            // Mirrors shadowMerge outward: eight strokes start at the centre and end on an ellipse
            // with radii 0.48 and 0.42.
            double a = (2*Math.PI/count)*i;
            float ex = 0.5f + (float)Math.cos(a)*0.48f;
            float ey = 0.5f + (float)Math.sin(a)*0.42f;
            // The 0.5 rad rotation of the control point bends each ray.
            float cx = 0.5f + (float)Math.cos(a+0.5)*0.28f;
            float cy = 0.5f + (float)Math.sin(a+0.5)*0.20f;
            s.add(new Stroke(0.5f,0.5f, cx,cy, ex,ey,
                    4.0f, 26f, 0.2f));
        }
        return new DemonVFXEffect(EffectType.VOID_SPIRAL, pal, 520L, s);
    }

    /**
     * RING_EXPAND — 12 segments formant un anneau ellipsoïdal.
     */
    public static DemonVFXEffect bloodShockwave(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        int segs = 12;
        for (int i = 0; i < segs; i++) {
            // Each of the 12 segments spans 30°. Consecutive segments share their endpoints, so
            // together they close the ellipse, whose horizontal radius is 0.35 and vertical radius
            // is 0.35·0.72 = 0.252.
            double a0 = (2*Math.PI/segs)*i;
            double a1 = (2*Math.PI/segs)*(i+1);
            double am = (a0+a1)*0.5;
            float r    = 0.35f;
            float rx = 1.00f, ry = 0.72f;
            float x0 = 0.5f + (float)(Math.cos(a0)*r*rx);
            float y0 = 0.5f + (float)(Math.sin(a0)*r*ry);
            // The control point sits at the mid-angle, pushed out by 1.07, so each segment bulges
            // outward instead of cutting the chord. The segment for i = 0 runs from (0.85, 0.5) to
            // about (0.803, 0.626).
            float xm = 0.5f + (float)(Math.cos(am)*r*1.07f*rx);
            float ym = 0.5f + (float)(Math.sin(am)*r*1.07f*ry);
            float x1 = 0.5f + (float)(Math.cos(a1)*r*rx);
            float y1 = 0.5f + (float)(Math.sin(a1)*r*ry);
            s.add(new Stroke(x0,y0, xm,ym, x1,y1,
                    3.5f, 20f, 0.2f));
        }
        // The ring construction is repeated in burningAura, finalExplosion, eternalNightmare,
        // demonicShell, seismicWave and muzanForm, each with its own radius, segment count and
        // bulge factor.
        return new DemonVFXEffect(EffectType.RING_EXPAND, pal, 440L, s);
    }

    /**
     * BLOOD_WAVE — Lance écarlate centrale + traits latéraux.
     */
    public static DemonVFXEffect scarletLance(DemonPalette pal) {
        // Builds a thick, nearly horizontal lance drawn right to left, flanked by two thinner
        // strokes that draw later.
        List<Stroke> s = new ArrayList<>();
        // Trait principal droite→gauche
        s.add(new Stroke(0.85f,0.49f, 0.50f,0.50f, 0.10f,0.51f,
                6.0f, 34f, 0.18f));
        // Traits latéraux
        s.add(new Stroke(0.80f,0.44f, 0.50f,0.46f, 0.15f,0.48f,
                2.5f, 14f, 0.22f));
        // The side strokes move from y 0.44/0.56 at the right toward 0.48/0.52 at the left, so
        // they close in on the lance.
        s.add(new Stroke(0.80f,0.56f, 0.50f,0.54f, 0.15f,0.52f,
                2.5f, 14f, 0.22f));
        return new DemonVFXEffect(EffectType.BLOOD_WAVE, pal, 320L, s);
    }

    /**
     * RING_EXPAND — Aura en feu.
     */
    public static DemonVFXEffect burningAura(DemonPalette pal) {
        // Same ring construction as bloodShockwave, but with 10 segments of 36°, a smaller radius
        // of 0.22, and thicker strokes.
        List<Stroke> s = new ArrayList<>();
        int segs = 10;
        for (int i = 0; i < segs; i++) {
            double a0 = (2*Math.PI/segs)*i;
            double a1 = (2*Math.PI/segs)*(i+1);
            double am = (a0+a1)*0.5;
            float r = 0.22f;
            float rx = 1.00f, ry = 0.72f;
            float x0 = 0.5f + (float)(Math.cos(a0)*r*rx);
            float y0 = 0.5f + (float)(Math.sin(a0)*r*ry);
            float xm = 0.5f + (float)(Math.cos(am)*r*1.07f*rx);
            float ym = 0.5f + (float)(Math.sin(am)*r*1.07f*ry);
            float x1 = 0.5f + (float)(Math.cos(a1)*r*rx);
            float y1 = 0.5f + (float)(Math.sin(a1)*r*ry);
            s.add(new Stroke(x0,y0, xm,ym, x1,y1,
                    4.5f, 26f, 0.25f));
        }
        return new DemonVFXEffect(EffectType.RING_EXPAND, pal, 500L, s);
    }

    /**
     * SLASH_BURST intense — 4 traits.
     */
    public static DemonVFXEffect bloodFrenzy(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // In all four strokes the control point is the exact centre and the midpoint of the ends,
        // so they are straight lines crossing at the centre: two diagonals, one vertical, one
        // horizontal.
        s.add(new Stroke(0.20f,0.20f, 0.50f,0.50f, 0.80f,0.80f,
                5.0f, 30f, 0.20f));
        s.add(new Stroke(0.80f,0.20f, 0.50f,0.50f, 0.20f,0.80f,
                5.0f, 30f, 0.20f));
        s.add(new Stroke(0.50f,0.10f, 0.50f,0.50f, 0.50f,0.90f,
                4.0f, 22f, 0.22f));
        s.add(new Stroke(0.10f,0.50f, 0.50f,0.50f, 0.90f,0.50f,
                4.0f, 22f, 0.22f));
        return new DemonVFXEffect(EffectType.SLASH_BURST, pal, 460L, s);
    }

    /**
     * BLOOD_WAVE — 5 traits verticaux ondulés.
     */
    public static DemonVFXEffect hemorrhage(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Five vertical strokes run from y 0.05 to y 0.95.
        float[] xs = {0.20f, 0.35f, 0.50f, 0.65f, 0.80f};
        for (int i = 0; i < xs.length; i++) {
            float x = xs[i];
            // Even-indexed strokes bend and end to the right, odd ones to the left. For i = 1, x =
            // 0.35, the control is at 0.31 and the end at 0.29.
            float cx = x + (i%2==0 ? 0.04f : -0.04f);
            // drawInFraction grows by 0.02 per index, from 0.20 to 0.28, so strokes further right
            // take longer to draw.
            s.add(new Stroke(x,0.05f, cx,0.50f, x+(i%2==0?0.06f:-0.06f),0.95f,
                    3.0f, 18f, 0.20f + i*0.02f));
        }
        return new DemonVFXEffect(EffectType.BLOOD_WAVE, pal, 420L, s);
    }

    /**
     * RING_EXPAND + rayons — Explosion finale grandiose.
     */
    public static DemonVFXEffect finalExplosion(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Rayons
        int count = 10;
        // The ten rays come first in the list, followed by the 14 ring segments, for 24 strokes in
        // all.
        for (int i = 0; i < count; i++) {
            double a = (2*Math.PI/count)*i;
            float ex = 0.5f + (float)Math.cos(a)*0.46f;
            float ey = 0.5f + (float)Math.sin(a)*0.38f;
            // The control point lies on the same angle as the end, so each ray is a straight line
            // out from the centre.
            float cx = 0.5f + (float)Math.cos(a)*0.22f;
            float cy = 0.5f + (float)Math.sin(a)*0.18f;
            s.add(new Stroke(0.5f,0.5f, cx,cy, ex,ey,
                    5.5f, 32f, 0.15f));
        }
        // Anneau extérieur
        int segs = 14;
        // The outer ring uses a radius of 0.42 and a bulge factor of 1.05.
        for (int i = 0; i < segs; i++) {
            double a0 = (2*Math.PI/segs)*i;
            double a1 = (2*Math.PI/segs)*(i+1);
            double am = (a0+a1)*0.5;
            float r = 0.42f; float rx = 1f, ry = 0.72f;
            s.add(new Stroke(0.5f+(float)(Math.cos(a0)*r*rx), 0.5f+(float)(Math.sin(a0)*r*ry),
                    0.5f+(float)(Math.cos(am)*r*1.05f*rx), 0.5f+(float)(Math.sin(am)*r*1.05f*ry),
                    0.5f+(float)(Math.cos(a1)*r*rx), 0.5f+(float)(Math.sin(a1)*r*ry),
                    3.0f, 18f, 0.18f));
        }
        return new DemonVFXEffect(EffectType.RING_EXPAND, pal, 560L, s);
    }

    /**
     * MIRAGE_SPLIT — Flash mental.
     */
    public static DemonVFXEffect mentalFlash(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Both diagonals have their control point at the centre, which is also their midpoint, so
        // they are straight.
        s.add(new Stroke(0.15f,0.15f, 0.50f,0.50f, 0.85f,0.85f,
                4.5f, 28f, 0.16f));
        s.add(new Stroke(0.85f,0.15f, 0.50f,0.50f, 0.15f,0.85f,
                4.5f, 28f, 0.16f));
        // Two horizontal arcs. Their control points (y 0.28 and 0.72) pull each arc toward the
        // middle of the screen.
        s.add(new Stroke(0.30f,0.10f, 0.50f,0.28f, 0.70f,0.10f,
                2.5f, 16f, 0.22f));
        s.add(new Stroke(0.30f,0.90f, 0.50f,0.72f, 0.70f,0.90f,
                2.5f, 16f, 0.22f));
        return new DemonVFXEffect(EffectType.MIRAGE_SPLIT, pal, 360L, s);
    }

    /**
     * MIRAGE_SPLIT doubles — Dédoublement spectral.
     */
    public static DemonVFXEffect dédoublement(DemonPalette pal) {
        // Builds five strokes: one straight vertical line, and four curved diagonals that start at
        // the centre.
        List<Stroke> s = new ArrayList<>();
        // Ligne centrale verticale
        s.add(new Stroke(0.50f,0.10f, 0.50f,0.50f, 0.50f,0.90f,
                3.5f, 22f, 0.20f));
        // Diagonale bas-gauche
        s.add(new Stroke(0.50f,0.50f, 0.32f,0.60f, 0.20f,0.85f,
                2.5f, 16f, 0.25f));
        // Diagonale bas-droite
        s.add(new Stroke(0.50f,0.50f, 0.68f,0.60f, 0.80f,0.85f,
                2.5f, 16f, 0.25f));
        // Diagonale haut-gauche
        s.add(new Stroke(0.50f,0.50f, 0.32f,0.35f, 0.18f,0.15f,
                2.0f, 13f, 0.28f));
        // Diagonale haut-droite
        s.add(new Stroke(0.50f,0.50f, 0.68f,0.35f, 0.82f,0.15f,
                2.0f, 13f, 0.28f));
        // Tagged MIRAGE_SPLIT, like mentalFlash, deadMirage and eternalNightmare.
        return new DemonVFXEffect(EffectType.MIRAGE_SPLIT, pal, 450L, s);
    }

    /**
     * VOID_SPIRAL — Spirale d'absorption mentale.
     */
    public static DemonVFXEffect mentalAbsorption(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Five strokes, 72° apart, start on an ellipse with radii 0.42 and 0.32 and converge on
        // the centre.
        int count = 5;
        for (int i = 0; i < count; i++) {
            double a = (2*Math.PI/count)*i;
            float sx = 0.5f + (float)Math.cos(a)*0.42f;
            float sy = 0.5f + (float)Math.sin(a)*0.32f;
            // The control rotation of 1.0 rad is larger than in shadowMerge, so these strokes curl
            // more tightly.
            float cx = 0.5f + (float)Math.cos(a+1.0)*0.20f;
            float cy = 0.5f + (float)Math.sin(a+1.0)*0.15f;
            s.add(new Stroke(sx,sy, cx,cy, 0.5f,0.5f,
                    3.0f, 18f, 0.28f));
        }
        return new DemonVFXEffect(EffectType.VOID_SPIRAL, pal, 460L, s);
    }

    /**
     * MIRAGE_SPLIT arc — Mirage Mort (arc fantomatique dupliqué).
     */
    public static DemonVFXEffect deadMirage(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // The first two strokes are the same diagonal arc, with the second shifted by 0.02 and
        // made thinner and slower to draw.
        s.add(new Stroke(0.20f,0.20f, 0.50f,0.52f, 0.80f,0.78f,
                4.0f, 24f, 0.20f));
        // Copie légèrement décalée
        s.add(new Stroke(0.22f,0.18f, 0.52f,0.50f, 0.78f,0.82f,
                2.5f, 16f, 0.24f));
        // Crosses the first two strokes along the other diagonal.
        s.add(new Stroke(0.80f,0.22f, 0.50f,0.50f, 0.20f,0.78f,
                4.0f, 24f, 0.20f));
        return new DemonVFXEffect(EffectType.MIRAGE_SPLIT, pal, 400L, s);
    }

    /**
     * MIRAGE_SPLIT grand — Cauchemar Éternel (sphère mentale).
     */
    public static DemonVFXEffect eternalNightmare(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // 12 traits en sphère mentale
        int count = 12;
        // Twelve rays run from the centre to an ellipse with radii 0.46 and 0.36, followed by a
        // 16-segment ring, for 28 strokes in all.
        for (int i = 0; i < count; i++) {
            double a = (2*Math.PI/count)*i;
            float ex = 0.5f + (float)Math.cos(a)*0.46f;
            float ey = 0.5f + (float)Math.sin(a)*0.36f;
            float cx = 0.5f + (float)Math.cos(a+0.7f)*0.25f;
            float cy = 0.5f + (float)Math.sin(a+0.7f)*0.20f;
            // Rays at i = 0, 3, 6 and 9 are wide (4.5); the rest are 2.5. Each glow is 5.5 times
            // its core width.
            float w  = i%3==0 ? 4.5f : 2.5f;
            s.add(new Stroke(0.5f,0.5f, cx,cy, ex,ey,
                    w, w*5.5f, 0.18f));
        }
        // Anneau mental
        int segs = 16;
        // The ring has a radius of 0.40 with a 0.70 vertical squash, slightly flatter than the
        // usual 0.72.
        for (int i = 0; i < segs; i++) {
            double a0 = (2*Math.PI/segs)*i;
            double a1 = (2*Math.PI/segs)*(i+1);
            double am = (a0+a1)*0.5;
            float r = 0.40f; float rx = 1f, ry = 0.70f;
            s.add(new Stroke(0.5f+(float)(Math.cos(a0)*r*rx), 0.5f+(float)(Math.sin(a0)*r*ry),
                    0.5f+(float)(Math.cos(am)*r*1.05f*rx), 0.5f+(float)(Math.sin(am)*r*1.05f*ry),
                    0.5f+(float)(Math.cos(a1)*r*rx), 0.5f+(float)(Math.sin(a1)*r*ry),
                    2.5f, 15f, 0.22f));
        }
        return new DemonVFXEffect(EffectType.MIRAGE_SPLIT, pal, 600L, s);
    }

    /**
     * TITAN_CRACK — Frappe brutale centrale.
     */
    public static DemonVFXEffect titanStrike(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // A thick, straight vertical stroke through the centre, which is the widest core (7.0)
        // among all the factories.
        s.add(new Stroke(0.50f,0.05f, 0.50f,0.50f, 0.50f,0.92f,
                7.0f, 38f, 0.18f));
        s.add(new Stroke(0.35f,0.08f, 0.48f,0.50f, 0.42f,0.88f,
                3.5f, 20f, 0.22f));
        // The side strokes start at x 0.35 and 0.65, bend in toward the central line, and end at
        // 0.42 and 0.58.
        s.add(new Stroke(0.65f,0.08f, 0.52f,0.50f, 0.58f,0.88f,
                3.5f, 20f, 0.22f));
        return new DemonVFXEffect(EffectType.TITAN_CRACK, pal, 400L, s);
    }

    /**
     * TITAN_CRACK légère — Chargement titan.
     */
    public static DemonVFXEffect titanCharge(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // 5 traits horizontaux
        float[] ys = {0.40f, 0.45f, 0.50f, 0.55f, 0.60f};
        // Core widths peak at 6.0 on the middle stroke; each glow is 4.5 times its core.
        float[] ws = {2.5f, 3.5f, 6.0f, 3.5f, 2.5f};
        for (int i=0; i<ys.length; i++) {
            // The control y is offset by (i−2)·0.02, so the outer strokes bow away from the middle
            // while the centre one stays straight. For i = 0 the control y is 0.36.
            s.add(new Stroke(0.10f, ys[i], 0.50f, ys[i]+(i-2)*0.02f, 0.90f, ys[i],
                    ws[i], ws[i]*4.5f, 0.16f));
        }
        return new DemonVFXEffect(EffectType.TITAN_CRACK, pal, 340L, s);
    }

    /**
     * RING_EXPAND dense — Coque de démon.
     */
    public static DemonVFXEffect demonicShell(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Double anneau
        for (int ring = 0; ring < 2; ring++) {
            // The inner ring has a radius of 0.22 and 10 segments; the outer ring has a radius of
            // 0.32 and 12 segments, for 22 strokes in all.
            float r = 0.22f + ring*0.10f;
            int segs = 10 + ring*2;
            float rx = 1f, ry = 0.72f;
            for (int i = 0; i < segs; i++) {
                double a0 = (2*Math.PI/segs)*i;
                double a1 = (2*Math.PI/segs)*(i+1);
                double am = (a0+a1)*0.5;
                // The inner ring is drawn thicker than the outer one.
                float w = ring==0 ? 4.5f : 2.8f;
                s.add(new Stroke(0.5f+(float)(Math.cos(a0)*r*rx), 0.5f+(float)(Math.sin(a0)*r*ry),
                        0.5f+(float)(Math.cos(am)*r*1.05f*rx), 0.5f+(float)(Math.sin(am)*r*1.05f*ry),
                        0.5f+(float)(Math.cos(a1)*r*rx), 0.5f+(float)(Math.sin(a1)*r*ry),
                        w, w*5f, 0.25f));
            }
        }
        return new DemonVFXEffect(EffectType.RING_EXPAND, pal, 480L, s);
    }

    /**
     * SLASH_BURST — Souffle régénérateur.
     */
    public static DemonVFXEffect regenBurst(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // 7 traits émanant du bas-centre
        int count = 7;
        // Seven angles about 51.4° apart. All strokes start at (0.5, 0.65).
        for (int i=0; i<count; i++) {
            double a = (2*Math.PI/count)*i;
            float ex = 0.5f + (float)Math.cos(a)*0.40f;
            // End points lie on a flat ellipse around (0.5, 0.2), with radii 0.40 and 0.10. For i
            // = 0 the end is (0.9, 0.2).
            float ey = 0.2f + (float)Math.sin(a)*0.10f;
            // Every control point shares y 0.45, while its x follows the angle at radius 0.18.
            s.add(new Stroke(0.5f, 0.65f, 0.5f+(float)Math.cos(a)*0.18f, 0.45f, ex, ey,
                    3.0f, 18f, 0.22f));
        }
        return new DemonVFXEffect(EffectType.SLASH_BURST, pal, 440L, s);
    }

    /**
     * TITAN_CRACK — Onde sismique au sol.
     */
    public static DemonVFXEffect seismicWave(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Onde horizontale au sol
        int segs = 16;
        // The ring is centred at (0.5, 0.72) rather than the screen centre, with a vertical radius
        // of 0.42·0.30 = 0.126, so it spans y from about 0.594 to 0.846.
        for (int i = 0; i < segs; i++) {
            double a0 = (2*Math.PI/segs)*i;
            double a1 = (2*Math.PI/segs)*(i+1);
            double am = (a0+a1)*0.5;
            float r = 0.42f;
            float rx = 1.0f, ry = 0.30f;   // très aplati = sol
            s.add(new Stroke(
                    0.5f+(float)(Math.cos(a0)*r*rx), 0.72f+(float)(Math.sin(a0)*r*ry),
                    0.5f+(float)(Math.cos(am)*r*1.05f*rx), 0.72f+(float)(Math.sin(am)*r*1.05f*ry),
                    0.5f+(float)(Math.cos(a1)*r*rx), 0.72f+(float)(Math.sin(a1)*r*ry),
                    4.5f, 26f, 0.18f));
        }
        // 3 traits partant du centre de l'onde
        s.add(new Stroke(0.5f,0.72f, 0.32f,0.80f, 0.18f,0.95f, 3.0f,16f, 0.22f));
        // The three extra strokes start at the centre of the ring, for 19 strokes in all.
        s.add(new Stroke(0.5f,0.72f, 0.68f,0.80f, 0.82f,0.95f, 3.0f,16f, 0.22f));
        s.add(new Stroke(0.5f,0.72f, 0.50f,0.84f, 0.50f,0.98f, 3.5f,18f, 0.20f));
        return new DemonVFXEffect(EffectType.TITAN_CRACK, pal, 480L, s);
    }

    /**
     * RING_EXPAND — Forme démoniaque : trois anneaux et rayons.
     */
    public static DemonVFXEffect muzanForm(DemonPalette pal) {
        List<Stroke> s = new ArrayList<>();
        // Trois anneaux concentriques
        float[] radii = {0.18f, 0.30f, 0.44f};
        // The rings have 8, 12 and 16 segments from inner to outer, with a bulge factor of 1.06.
        int[] segCounts = {8, 12, 16};
        for (int ring=0; ring<radii.length; ring++) {
            int segs = segCounts[ring];
            float rv = radii[ring]; float rx=1f, ry=0.72f;
            for (int i=0; i<segs; i++) {
                double a0=(2*Math.PI/segs)*i, a1=(2*Math.PI/segs)*(i+1), am=(a0+a1)*0.5;
                // Core width grows outward (2.5, 3.5, 5.0). drawInFraction grows too, as 0.12,
                // 0.16 and 0.20.
                float w = ring==2 ? 5.0f : ring==1 ? 3.5f : 2.5f;
                s.add(new Stroke(0.5f+(float)(Math.cos(a0)*rv*rx),0.5f+(float)(Math.sin(a0)*rv*ry),
                        0.5f+(float)(Math.cos(am)*rv*1.06f*rx),0.5f+(float)(Math.sin(am)*rv*1.06f*ry),
                        0.5f+(float)(Math.cos(a1)*rv*rx),0.5f+(float)(Math.sin(a1)*rv*ry),
                        w, w*5.5f, 0.12f+ring*0.04f));
            }
        }
        // 8 traits rayonnants
        for (int i=0; i<8; i++) {
            // Eight rays 45° apart. The control offsets (0.24, 0.20) are nearly proportional to
            // the end offsets (0.46, 0.38), so the rays are almost straight.
            double a = Math.PI/4*i;
            float ex = 0.5f+(float)Math.cos(a)*0.46f;
            float ey = 0.5f+(float)Math.sin(a)*0.38f;
            s.add(new Stroke(0.5f,0.5f, 0.5f+(float)Math.cos(a)*0.24f,0.5f+(float)Math.sin(a)*0.20f,
                    ex,ey, 4.5f, 28f, 0.15f));
        }
        // With 36 ring segments and 8 rays, this gives 44 strokes, and its 700 ms lifetime is the
        // longest among the factories.
        return new DemonVFXEffect(EffectType.RING_EXPAND, pal, 700L, s);
    }
}
