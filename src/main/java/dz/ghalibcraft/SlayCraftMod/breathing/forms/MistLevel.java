/*
 * Seven mist levels with display labels. next() advances by ordinal and wraps from the last
 * constant back to the first.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum MistLevel implements DisplayableLevel {
    FIRST_FORM("Low Clouds, Distant Haze"),
    SECOND_FORM("Eight-Layered Mist"),
    THIRD_FORM("Scattering Mist Splash"),
    FOURTH_FORM("Shifting Flow Slash"),
    FIFTH_FORM("Sea of Clouds and Haze"),
    SIXTH_FORM("Lunar Dispersing Mist"),
    SEVENTH_FORM("Obscuring Clouds");

    private final String displayName;

    MistLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public MistLevel next() {
        MistLevel[] levels = MistLevel.values();
        int currentIndex = this.ordinal();
        // SEVENTH_FORM has ordinal 6, and (6+1)%7 = 0 returns FIRST_FORM; any other constant moves
        // to ordinal + 1.
        return levels[(currentIndex + 1) % levels.length];
    }
}
