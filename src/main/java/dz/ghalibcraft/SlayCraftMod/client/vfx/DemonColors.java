package dz.ghalibcraft.SlayCraftMod.client.vfx;

import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;

/**
 * Per-demon color palette for VFX rendering.
 *
 * Each demon type has a dark/mystical color scheme:
 *   SHADOW  – deep purple / black
 *   BLOOD   – crimson red / dark red
 *   ILLUSION – magenta / violet
 *   TITAN   – dark orange / amber
 */
public class DemonColors {

    public static class DemonPalette {
        /** Main bright core color. */
        public final float coreR, coreG, coreB;
        /** Glow/aura outer tint. */
        public final float glowR, glowG, glowB;
        /** Accent highlight. */
        public final float accentR, accentG, accentB;

        public DemonPalette(float cR, float cG, float cB,
                            float gR, float gG, float gB,
                            float aR, float aG, float aB) {
            coreR=cR; coreG=cG; coreB=cB;
            glowR=gR; glowG=gG; glowB=gB;
            accentR=aR; accentG=aG; accentB=aB;
        }
    }

    public static final DemonPalette SHADOW  = new DemonPalette(
        0.45f, 0.00f, 0.80f,   // core: deep purple
        0.20f, 0.00f, 0.40f,   // glow: dark violet
        0.85f, 0.65f, 1.00f    // accent: light purple
    );

    public static final DemonPalette BLOOD   = new DemonPalette(
        1.00f, 0.08f, 0.08f,   // core: crimson
        0.60f, 0.00f, 0.00f,   // glow: dark red
        1.00f, 0.75f, 0.75f    // accent: pale red
    );

    public static final DemonPalette ILLUSION = new DemonPalette(
        0.95f, 0.20f, 0.80f,   // core: magenta
        0.55f, 0.05f, 0.55f,   // glow: dark pink
        1.00f, 0.80f, 0.95f    // accent: pale pink
    );

    public static final DemonPalette TITAN   = new DemonPalette(
        1.00f, 0.38f, 0.00f,   // core: dark orange
        0.65f, 0.10f, 0.00f,   // glow: blood orange
        1.00f, 0.85f, 0.55f    // accent: amber
    );

    /** Get the palette for a demon type. */
    public static DemonPalette get(DemonType type) {
        // A null type falls back to the BLOOD palette, matching the default case below.
        if (type == null) return BLOOD;
        switch (type) {
            case SHADOW:   return SHADOW;
            case ILLUSION: return ILLUSION;
            case TITAN:    return TITAN;
            // BLOOD and any value not listed here share one return, so a new DemonType gets the
            // BLOOD colors until it is given its own case.
            case BLOOD:
            default:       return BLOOD;
        }
    }
}
