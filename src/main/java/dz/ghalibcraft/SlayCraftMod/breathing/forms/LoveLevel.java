/*
 * Five love levels with labels, cycled by next(). FOURTH_FORM is absent, so FIFTH_FORM sits at
 * ordinal 3, not 4.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum LoveLevel implements DisplayableLevel {
    FIRST_FORM("Shivers of First Love"),
    SECOND_FORM("Love Pangs"),
    THIRD_FORM("Catlove Shower"),
    FIFTH_FORM("Swaying Love, Wildclaw"),
    SIXTH_FORM("Cat-Legged Winds of Love");

    private final String displayName;

    LoveLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public LoveLevel next() {
        LoveLevel[] levels = LoveLevel.values();
        int currentIndex = this.ordinal();
        // The modulo wraps the last constant: SIXTH_FORM, ordinal 4, gives (4+1)%5 = 0, which is
        // FIRST_FORM.
        return levels[(currentIndex + 1) % levels.length];
    }
}
