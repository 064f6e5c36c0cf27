/*
 * Six ordered levels, each holding a fixed display label that callers read through
 * DisplayableLevel; no method here steps from one level to the next.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum CascadeLevel implements DisplayableLevel {
    IMPACT_TORRENTIEL("Impact Torrentiel"),
    CASCADES_JUMELLES("Cascades Jumelles"),
    VAGUE_PROTECTRICE("Vague Protectrice"),
    CHUTE_DE_LONDE("Chute de l'Onde"),
    MOUVEMENT_DE_MAREE("Mouvement de Marée"),
    TSUNAMI("Tsunami");

    /**
     * Set once by the constructor, so each constant's label never changes.
     */
    private final String displayName;

    CascadeLevel(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
