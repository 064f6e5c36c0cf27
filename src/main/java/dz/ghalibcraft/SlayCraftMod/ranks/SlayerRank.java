package dz.ghalibcraft.SlayCraftMod.ranks;

/**
 * ✅ SLAYCRAFT - Système de Rang Slayer (Pourfendeur)
 *
 * 12 rangs de 1 à 55+ :
 * - Tueur         : Niveau  1 -  5
 * - Mizunoto      : Niveau  6 - 10
 * - Mizunoe       : Niveau 11 - 15
 * - Kanoto        : Niveau 16 - 20
 * - Kanoe         : Niveau 21 - 25
 * - Tsuchinoto    : Niveau 26 - 30
 * - Tsuchinoe     : Niveau 31 - 35
 * - Hinoto        : Niveau 36 - 39
 * - Hinoe         : Niveau 40 - 43
 * - Kinoto        : Niveau 44 - 47
 * - Kinoe         : Niveau 48 - 54
 * - Hashira       : Niveau 55+
 */
public enum SlayerRank {
    /**
     * Keep the thresholds ascending; fromLevel returns the last rank whose minLevel is less than
     * or equal to the level.
     */
    TUEUR("Tueur", 1, -6693428),
    MIZUNOTO("Mizunoto", 6, -7811909),
    MIZUNOE("Mizunoe", 11, -8930390),
    KANOTO("Kanoto", 16, -10048871),
    KANOE("Kanoe", 21, -11167352),
    TSUCHINOTO("Tsuchinoto", 26, -12285833),
    TSUCHINOE("Tsuchinoe", 31, -13404314),
    HINOTO("Hinoto", 36, -14522795),
    HINOE("Hinoe", 40, -15641276),
    KINOTO("Kinoto", 44, -16759757),
    KINOE("Kinoe", 48, -16764126),
    /**
     * The display name is "Pilier", not the constant name, so look up by displayName and by name()
     * give different strings.
     */
    HASHIRA("Pilier", 55, -16724873);

    private final String displayName;
    private final int minLevel;
    private final int color;

    SlayerRank(String displayName, int minLevel, int color) {
        this.displayName = displayName;
        this.minLevel = minLevel;
        this.color = color;
    }

    public String getDisplayName() { return displayName; }
    public int getMinLevel() { return minLevel; }
    public int getColor() { return color; }

    public static SlayerRank fromLevel(int level) {
        // Levels below 1 fall back to TUEUR. For example, level 39 gives HINOTO, and level 40
        // gives HINOE.
        SlayerRank result = TUEUR;
        for (SlayerRank r : values()) {
            if (level >= r.minLevel) result = r;
        }
        return result;
    }
}
