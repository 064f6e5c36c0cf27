package dz.ghalibcraft.SlayCraftMod.client.vfx;

/**
 * Maps each breathing style to a unique two-layer color palette.
 *
 * <p>Each style has:
 * <ul>
 *   <li>{@code core} — bright saturated center stroke</li>
 *   <li>{@code glow} — wider softer halo around the core</li>
 * </ul>
 *
 * <p>All colors are in [0.0..1.0] RGB space.
 */
public class BreathingColors {

    // ── Color palette per style ───────────────────────────────────

    /** Immutable two-layer color pair for a breathing style. */
    public static class SlashColor {
        /** Core stroke RGB — matches the style's signature hue. */
        public final float coreR, coreG, coreB;
        /** Glow halo RGB — same family, darker tint. */
        public final float glowR, glowG, glowB;

        public SlashColor(float coreR, float coreG, float coreB,
                          float glowR, float glowG, float glowB) {
            this.coreR = coreR; this.coreG = coreG; this.coreB = coreB;
            this.glowR = glowR; this.glowG = glowG; this.glowB = glowB;
        }
    }

    // ── All style palettes ────────────────────────────────────────

    // Blue family
    public static final SlashColor WATER      = new SlashColor(0.35f, 0.65f, 1.00f,   0.15f, 0.35f, 0.85f);
    // Orange-yellow
    public static final SlashColor SUN        = new SlashColor(1.00f, 0.65f, 0.10f,   1.00f, 0.35f, 0.05f);
    // Purple/insect
    public static final SlashColor INSECT     = new SlashColor(0.75f, 0.35f, 1.00f,   0.50f, 0.15f, 0.80f);
    // Electric yellow
    public static final SlashColor THUNDER    = new SlashColor(1.00f, 0.95f, 0.30f,   0.85f, 0.75f, 0.05f);
    // Deep red-orange
    public static final SlashColor FLAME      = new SlashColor(1.00f, 0.35f, 0.10f,   0.85f, 0.15f, 0.00f);
    // Green
    public static final SlashColor WIND       = new SlashColor(0.30f, 0.95f, 0.45f,   0.10f, 0.70f, 0.25f);
    // Earthy tan
    public static final SlashColor STONE      = new SlashColor(0.85f, 0.65f, 0.30f,   0.60f, 0.40f, 0.15f);
    // Ghostly cyan-white
    public static final SlashColor MIST       = new SlashColor(0.75f, 0.92f, 1.00f,   0.45f, 0.70f, 0.85f);
    // Pink-red
    public static final SlashColor LOVE       = new SlashColor(1.00f, 0.45f, 0.65f,   0.85f, 0.20f, 0.45f);
    // Indigo-violet
    public static final SlashColor SERPENT    = new SlashColor(0.60f, 0.50f, 0.95f,   0.35f, 0.25f, 0.75f);
    // Grey-blue
    public static final SlashColor BEAST      = new SlashColor(0.60f, 0.70f, 0.80f,   0.35f, 0.45f, 0.55f);
    // Bright teal
    public static final SlashColor SOUND      = new SlashColor(0.20f, 0.90f, 0.85f,   0.05f, 0.65f, 0.60f);
    // Soft blue-white (moon)
    public static final SlashColor MOON       = new SlashColor(0.70f, 0.80f, 1.00f,   0.30f, 0.40f, 0.90f);

    /** Default white slash for unknown styles. */
    public static final SlashColor DEFAULT = new SlashColor(1.00f, 1.00f, 1.00f,   0.70f, 0.70f, 0.70f);

    // ── Lookup by breathing display name ─────────────────────────

    /**
     * Return the color palette for the given breathing style name.
     * Partial match — first one found wins in the order checked below.
     */
    public static SlashColor fromBreathingName(String name) {
        // Null maps to DEFAULT rather than throwing, so callers can pass an unset style.
        if (name == null) return DEFAULT;
        // Upper-casing lets mixed-case names such as "Water_Breathing" match the upper-case keys
        // below.
        String n = name.toUpperCase();
        if (n.contains("WATER"))    return WATER;
        // Order matters: a name containing both "FIRE" and "FLAME" maps to SUN, because this check
        // runs before the FLAME check.
        if (n.contains("FIRE") || n.contains("SUN") || n.contains("HINOKAMI")) return SUN;
        // Insect-related words all share one palette; a name with "WATER" in it never reaches this
        // line, since WATER is checked first.
        if (n.contains("INSECT") || n.contains("BUTTERFLY") || n.contains("BEE") || n.contains("DRAGONFLY") || n.contains("CENTIPEDE")) return INSECT;
        if (n.contains("THUNDER"))  return THUNDER;
        if (n.contains("FLAME"))    return FLAME;
        if (n.contains("WIND"))     return WIND;
        if (n.contains("STONE"))    return STONE;
        if (n.contains("MIST"))     return MIST;
        if (n.contains("LOVE"))     return LOVE;
        if (n.contains("SERPENT"))  return SERPENT;
        if (n.contains("BEAST"))    return BEAST;
        if (n.contains("SOUND"))    return SOUND;
        if (n.contains("MOON"))     return MOON;
        // No key matched, including the empty string, so the white palette is used.
        return DEFAULT;
    }
}
