package dz.ghalibcraft.SlayCraftMod.ranks;

/**
 * ✅ SLAYCRAFT - Système de Rang des Démons (Lune Supérieure/Inférieure)
 *
 * 14 rangs de 1 à 155 :
 * - Démon              : Lvl 1 - 7
 * - Démon Supérieur    : Lvl 8 - 14
 * - Lune Inférieure VI  : Lvl 15 - 21
 * - Lune Inférieure V   : Lvl 22 - 28
 * - Lune Inférieure IV  : Lvl 29 - 35
 * - Lune Inférieure III : Lvl 36 - 42
 * - Lune Inférieure II  : Lvl 43 - 50
 * - Lune Inférieure I   : Lvl 51 - 61
 * - Lune Supérieure VI  : Lvl 62 - 75
 * - Lune Supérieure V   : Lvl 76 - 91
 * - Lune Supérieure IV  : Lvl 92 - 109
 * - Lune Supérieure III : Lvl 110 - 129
 * - Lune Supérieure II  : Lvl 130 - 154
 * - Lune Supérieure I   : Lvl 155+
 *
 * Don de sang :
 * - Lune Inférieure III (36+) ou plus → peut donner du sang
 */
public enum DemonRank {
    /**
     * Constants must stay in ascending minLevel order: fromLevel keeps the last rank whose
     * threshold is met, and the ordinal checks below depend on this order.
     */
    DEMON("Démon", 1, -3390396),
    DEMON_SUPERIEUR("Démon Supérieur", 8, -4508877),
    LUNE_INFERIEURE_6("Lune Inférieure VI", 15, -5627358),
    LUNE_INFERIEURE_5("Lune Inférieure V", 22, -6745839),
    LUNE_INFERIEURE_4("Lune Inférieure IV", 29, -7864320),
    LUNE_INFERIEURE_3("Lune Inférieure III", 36, -8978432),
    LUNE_INFERIEURE_2("Lune Inférieure II", 43, -10092544),
    LUNE_INFERIEURE_1("Lune Inférieure I", 51, -11206656),
    /**
     * The rank colours are packed int colour values; the Lune Supérieure series starts a new
     * colour progression here.
     */
    LUNE_SUPERIEURE_6("Lune Supérieure VI", 62, -3403435),
    LUNE_SUPERIEURE_5("Lune Supérieure V", 76, -4521916),
    LUNE_SUPERIEURE_4("Lune Supérieure IV", 92, -5636045),
    LUNE_SUPERIEURE_3("Lune Supérieure III", 110, -6750174),
    LUNE_SUPERIEURE_2("Lune Supérieure II", 130, -7864303),
    LUNE_SUPERIEURE_1("Lune Supérieure I", 155, -56730);

    /** Seuil minimum pour pouvoir donner son sang aux autres */
    public static final DemonRank MIN_BLOOD_RANK = LUNE_INFERIEURE_3;

    /** Niveau de sécurité pour les Lunes Inférieures */
    public static final int LOWER_MOON_SAFE_LEVEL = 45;

    /** Niveau de sécurité pour les Lunes Supérieures */
    public static final int UPPER_MOON_SAFE_LEVEL = 55;

    /** Rayon de détection (Lune Inférieure) */
    public static final double LOWER_MOON_DETECT_RADIUS = 30.0;

    /** Rayon de détection (Lune Supérieure) */
    public static final double UPPER_MOON_DETECT_RADIUS = 50.0;

    private final String displayName;
    private final int minLevel;
    private final int color;

    DemonRank(String displayName, int minLevel, int color) {
        this.displayName = displayName;
        this.minLevel = minLevel;
        this.color = color;
    }

    public String getDisplayName() { return displayName; }
    public int getMinLevel() { return minLevel; }
    public int getColor() { return color; }

    /**
     * The range is by ordinal, so a constant inserted between LUNE_INFERIEURE_6 and
     * LUNE_INFERIEURE_1 is counted as a Lune Inférieure.
     */
    public boolean isLuneInferieure() {
        return ordinal() >= LUNE_INFERIEURE_6.ordinal() && ordinal() <= LUNE_INFERIEURE_1.ordinal();
    }

    /**
     * This is open-ended: any constant added after LUNE_SUPERIEURE_6 counts as a Lune Supérieure.
     */
    public boolean isLuneSuperieure() {
        return ordinal() >= LUNE_SUPERIEURE_6.ordinal();
    }

    /** Peut donner son sang aux autres (Lune Inférieure III et plus haut) */
    public boolean canGiveBlood() {
        // This compares by ordinal, not level, so reordering the constants changes who may give
        // blood.
        return ordinal() >= MIN_BLOOD_RANK.ordinal();
    }

    /**
     * Retourne le rang de démon correspondant au niveau donné.
     */
    public static DemonRank fromLevel(int level) {
        // Levels below 1, including zero and negative values, fall back to DEMON. For example,
        // level 50 gives LUNE_INFERIEURE_2, and level 200 gives LUNE_SUPERIEURE_1.
        DemonRank result = DEMON;
        // There is no early break: later ranks overwrite earlier ones, so ascending order is
        // required.
        for (DemonRank r : values()) {
            if (level >= r.minLevel) result = r;
        }
        return result;
    }
}
