/*
 * Fifteen water levels with labels. Variant constants are declared right after their base form, so
 * next() visits each variant between its base and the following form. Reordering declarations
 * changes that cycle.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum WaterLevel implements DisplayableLevel {
    FIRST_FORM("Water Surface Slash"),
    SECOND_FORM("Water Wheel"),
    /**
     * Declared between SECOND_FORM and THIRD_FORM, so next() goes SECOND_FORM, then
     * SECOND_FORM_IMPROVED, then THIRD_FORM.
     */
    SECOND_FORM_IMPROVED("Improved Water Wheel"),
    THIRD_FORM("Flowing Dance"),
    FOURTH_FORM("Striking Tide"),
    FOURTH_FORM_TURBULENT("Turbulent Striking Tide"),
    FIFTH_FORM("Blessed Rain After the Drought"),
    SIXTH_FORM("Whirlpool"),
    SIXTH_FORM_FLOW("Flowing Whirlpool"),
    SEVENTH_FORM("Drop Ripple Thrust"),
    SEVENTH_FORM_CURVE("Curved Drop Ripple Thrust"),
    EIGHTH_FORM("Waterfall Basin"),
    NINTH_FORM("Splashing Water Flow"),
    TENTH_FORM("Constant Flux"),
    ELEVENTH_FORM("Dead Calm");

    private final String displayName;

    WaterLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public WaterLevel next() {
        WaterLevel[] levels = WaterLevel.values();
        // ELEVENTH_FORM has ordinal 14, and (14+1)%15 = 0 returns FIRST_FORM.
        int currentIndex = this.ordinal();
        // Cycle back to the first if at the end
        return levels[(currentIndex + 1) % levels.length];
    }
}
