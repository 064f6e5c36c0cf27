/*
 * Six flame levels with display labels, plus next(), which walks them in declaration order and
 * wraps around. Constant names skip from FIFTH_FORM to NINTH_FORM, but ordinals stay contiguous, 0
 * to 5.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum FlameLevel implements DisplayableLevel {
    FIRST_FORM("Unknowing Fire"),
    SECOND_FORM("Rising Scorching Sun"),
    THIRD_FORM("Blazing Universe"),
    FOURTH_FORM("Blooming Flame Undulation"),
    FIFTH_FORM("Flame Tiger"),
    NINTH_FORM("Rengoku");

    private final String displayName;

    FlameLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public FlameLevel next() {
        FlameLevel[] levels = FlameLevel.values();
        // The ordinal gives the position in values(), so NINTH_FORM, ordinal 5 of 6, yields
        // (5+1)%6 = 0, which is FIRST_FORM.
        int currentIndex = this.ordinal();
        // Cycle back to the first if at the end
        return levels[(currentIndex + 1) % levels.length];
    }
}
