/*
 * Five serpent levels with display labels, stepped through in declaration order by next(), which
 * wraps at the end.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum SerpentLevel implements DisplayableLevel {
    FIRST_FORM("Winding Serpent Slash"),
    SECOND_FORM("Venom Fangs of the Narrow Head"),
    THIRD_FORM("Coil Choke"),
    FOURTH_FORM("Twin-Headed Reptile"),
    /**
     * The comma before the semicolon is allowed by Java enum syntax and adds no constant.
     */
    FIFTH_FORM("Slithering Serpent"),;

    private final String displayName;

    SerpentLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public SerpentLevel next() {
        SerpentLevel[] levels = SerpentLevel.values();
        int currentIndex = this.ordinal();
        // FIFTH_FORM, ordinal 4, gives (4+1)%5 = 0, which is FIRST_FORM.
        return levels[(currentIndex + 1) % levels.length];
    }
}
