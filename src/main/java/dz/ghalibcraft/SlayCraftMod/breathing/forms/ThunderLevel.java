/*
 * Eight thunder levels with display labels. next() steps through them in declaration order and
 * wraps from EIGHTH_FORM back to FIRST_FORM.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum ThunderLevel implements DisplayableLevel {
    FIRST_FORM("Thunderclap and Flash"),
    SECOND_FORM("Rice Spirit"),
    THIRD_FORM("Thunder Swarm"),
    FOURTH_FORM("Distant Thunder"),
    FIFTH_FORM("Heat Lightning"),
    SIXTH_FORM("Rumble and Flash"),
    SEVENTH_FORM("Flaming Thunder God"),
    EIGHTH_FORM("Thunderclap and Flash Eightfold");

    private final String displayName;

    ThunderLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }



    // Cycle au prochain niveau
    public ThunderLevel next() {
        ThunderLevel[] levels = ThunderLevel.values();
        // values() returns a new array on each call. EIGHTH_FORM, ordinal 7, gives (7+1)%8 = 0,
        // which is FIRST_FORM.
        int currentIndex = this.ordinal();
        // Cycle back to the first if at the end
        return levels[(currentIndex + 1) % levels.length];
    }
}
