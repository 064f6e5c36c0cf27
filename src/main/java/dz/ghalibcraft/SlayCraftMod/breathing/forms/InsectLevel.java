/*
 * Four insect levels with display labels. next() cycles through them in declaration order, so
 * reordering the constants changes the cycle.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum InsectLevel implements DisplayableLevel {
    BUTTERFLY_DANCE("Butterfly Dance"),
    DANCE_OF_THE_BEE_STING("Bee Sting"),
    DANCE_OF_THE_DRAGONFLY("Dragonfly"),
    DANCE_OF_THE_CENTIPEDE("Centipede");

    private final String displayName;

    InsectLevel(String displayName) {
        this.displayName = displayName;
    }

    

    // Cycle au prochain niveau
    public InsectLevel next() {
        InsectLevel[] levels = InsectLevel.values();
        // DANCE_OF_THE_CENTIPEDE has ordinal 3, and (3+1)%4 = 0 returns BUTTERFLY_DANCE.
        int currentIndex = this.ordinal();
        // Cycle back to the first if at the end
        return levels[(currentIndex + 1) % levels.length];
    }
    @Override
    public String getDisplayName() {
        return displayName;
    }
}
