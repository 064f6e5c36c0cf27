/*
 * Six stone levels with display labels. next() advances through them by ordinal and wraps from the
 * last back to the first.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum StoneLevel implements DisplayableLevel {
    FIRST_FORM("Serpentinite Bipolar"),
    SECOND_FORM("Upper Smash"),
    THIRD_FORM("Stone Skin"),
    FOURTH_FORM("Volcanic Rock, Rapid Conquest"),
    FIFTH_FORM("Arcs of Justice"),
    SIXTH_FORM("Rumbling Boulder");

    private final String displayName;

    StoneLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public StoneLevel next() {
        StoneLevel[] levels = StoneLevel.values();
        int currentIndex = this.ordinal();
        // SIXTH_FORM has ordinal 5, and (5+1)%6 = 0 returns FIRST_FORM; every other constant moves
        // to the one declared after it.
        return levels[(currentIndex + 1) % levels.length];
    }
}
