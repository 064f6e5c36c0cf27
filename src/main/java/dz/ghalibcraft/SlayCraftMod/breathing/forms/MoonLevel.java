/*
 * Ten moon levels, each with a fixed display label exposed through DisplayableLevel; no next() is
 * defined, so stepping between levels must happen elsewhere.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum MoonLevel implements DisplayableLevel {
    FIRST_FORM("Dark Moon, Evening Palace"),
    SECOND_FORM("Pearl Flowers Moongazing"),
    THIRD_FORM("Loathsome Moon, Chains"),
    FOURTH_FORM("Moonlit Pearl Flowers"),
    FIFTH_FORM("Moon Spirit Calamitous Eddy"),
    SIXTH_FORM("Perpetual Night, Lonely Moon"),
    SEVENTH_FORM("Mirror of Misfortune"),
    EIGHTH_FORM("Moon-Dragon Ringtail"),
    NINTH_FORM("Crescent Moon Blade"),
    TENTH_FORM("Endless Night, Crescent Moon");

    /**
     * Assigned once in the constructor from the literal beside each constant.
     */
    private final String displayName;

    MoonLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
