/*
 * Twenty-three levels in two groups: ten WATER_ constants at ordinals 0 to 9, then thirteen FIRE_
 * constants at ordinals 10 to 22. next() walks the whole list as one cycle, so it crosses from one
 * group into the other. isWater() and isHinokami() sort a constant by the prefix of its name.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum TanjiroLevel implements DisplayableLevel {

    // --- Eau ---
    WATER_FIRST_FORM("Surface Slash"),
    WATER_SECOND_FORM("Water Wheel"),
    WATER_THIRD_FORM("Flowing Dance"),
    WATER_FOURTH_FORM("Striking Tide"),
    WATER_FIFTH_FORM("Blessed Rain"),
    WATER_SIXTH_FORM("Whirlpool"),
    WATER_SEVENTH_FORM("Drop Ripple"),
    WATER_EIGHTH_FORM("Waterfall Basin"),
    WATER_NINTH_FORM("Splashing Flow"),
    WATER_TENTH_FORM("Constant Flux"),

    // --- Feu ---
    FIRE_FIRST_FORM("Dance"),
    FIRE_SECOND_FORM("Clear Blue Sky"),
    FIRE_THIRD_FORM("Raging Sun"),
    FIRE_FOURTH_FORM("Burning Bones"),
    FIRE_FIFTH_FORM("Fire Wheel"),
    FIRE_SIXTH_FORM("Fake Rainbow"),
    FIRE_SEVENTH_FORM("Radiance"),
    FIRE_EIGHTH_FORM("Solar Haze"),
    FIRE_NINTH_FORM("Setting Sun"),
    FIRE_TENTH_FORM("Dragon Head"),
    FIRE_ELEVENTH_FORM("Dragon Halo"),
    FIRE_TWELFTH_FORM("Flame Dance"),
    FIRE_THIRTEENTH_FORM("Sun Breathing");

    private final String displayName;

    TanjiroLevel(String displayName) {
        this.displayName = displayName;
    }



    public TanjiroLevel next() {
        TanjiroLevel[] levels = TanjiroLevel.values();
        // WATER_TENTH_FORM, ordinal 9, moves on to FIRE_FIRST_FORM, ordinal 10.
        // FIRE_THIRTEENTH_FORM, ordinal 22, gives (22+1)%23 = 0, which is WATER_FIRST_FORM.
        int currentIndex = this.ordinal();
        // Cycle back to the first if at the end
        return levels[(currentIndex + 1) % levels.length];
    }

    /** Retourne true si c’est un style Eau */
    public boolean isWater() {
        // Tests the constant's name, not its label, so a renamed constant must keep its prefix;
        // every current constant matches exactly one of the two prefixes.
        return this.name().startsWith("WATER_");
    }

    /** Retourne true si c’est un style Feu */
    public boolean isHinokami() {
        // Same prefix test as isWater(), applied to FIRE_; a name with neither prefix would make
        // both methods return false.
        return this.name().startsWith("FIRE_");
    }

    public String getDisplayName() {
        return displayName;
    }
}
