/*
 * Four sound levels with labels, cycled by next(). Names skip form numbers, but ordinals run 0 to
 * 3.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum SoundLevel implements DisplayableLevel {
    FIRST_FORM("Roar"),
    FOURTH_FORM("Constant Resounding Slashes"),
    FIFTH_FORM("String Performance"),
    NINTH_FORM("Thunderous Screech");

    private final String displayName;

    SoundLevel(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public SoundLevel next() {
        SoundLevel[] levels = values();
        int currentIndex = this.ordinal();
        // NINTH_FORM has ordinal 3, and (3+1)%4 = 0 wraps to FIRST_FORM; FIRST_FORM moves to
        // FOURTH_FORM.
        return levels[(currentIndex + 1) % levels.length];
    }
}
