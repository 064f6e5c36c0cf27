/*
 * Pairs each breathing style with a French label for display and a maximum form count; NONE has 0
 * forms, and the counts otherwise run from 4 to 11. CASCADE lists 6, as many as the levels
 * CascadeBreath draws.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

public enum BreathType {
    NONE("Aucune Respiration", 0),
    WATER("Respiration de l'Eau", 11),
    FLAME("Respiration de la Flamme", 6),
    THUNDER("Respiration du Tonnerre", 8),
    WIND("Respiration du Vent", 8),
    STONE("Respiration de la Pierre", 6),
    MIST("Respiration de la Brume", 7),
    SERPENT("Respiration du Serpent", 5),
    LOVE("Respiration de l'Amour", 5),
    INSECT("Respiration de l'Insecte", 4),
    SOUND("Respiration du Son", 4),
    MOON("Respiration de la Lune", 10),
    TANJIRO("Respiration Hinokami Kagura", 11),
    PLUME("Souffle de la Plume", 6),
    CASCADE("Souffle de la Cascade", 6),
    TAILLE("Souffle de la Taillade", 6);

    private final String displayName;
    /**
     * Upper bound on forms for the style; nothing in this enum checks it against a level enum's
     * size.
     */
    private final int    maxForms;

    BreathType(String displayName, int maxForms) {
        this.displayName = displayName;
        this.maxForms    = maxForms;
    }

    public String getDisplayName() { return displayName; }
    public int    getMaxForms()    { return maxForms; }
}
