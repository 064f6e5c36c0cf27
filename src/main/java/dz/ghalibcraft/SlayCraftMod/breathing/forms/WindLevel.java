/*
 * Eight wind levels with display labels. next() advances by ordinal and wraps from the last
 * constant to the first.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum WindLevel implements DisplayableLevel {
    FIRST_FORM("Dust Whirlwind Cutter"),
    SECOND_FORM("Claws - Purifying Wind"),
    THIRD_FORM("Clean Storm Wind Tree"),
    FOURTH_FORM("Rising Dust Storm"),
    FIFTH_FORM("Cold Mountain Wind"),
    SIXTH_FORM("Black Wind Mountain Mist"),
    SEVENTH_FORM("Gale - Sudden Gusts"),
    EIGHTH_FORM("Primary Gale Slash");

    private final String displayName;

    WindLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }



    // Cycle au prochain niveau
    public WindLevel next() {
        WindLevel[] levels = WindLevel.values();
        // EIGHTH_FORM, ordinal 7 of 8, gives (7+1)%8 = 0, which is FIRST_FORM; other constants
        // move to the next one declared.
        int currentIndex = this.ordinal();
        // Cycle back to the first if at the end
        return levels[(currentIndex + 1) % levels.length];
    }
}
