/*
 * Six levels, each holding a fixed display label exposed through DisplayableLevel; nothing here
 * moves from one level to the next.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum TailleLevel implements DisplayableLevel{
    TRANCHANTE_DANSE("Tranchante Danse"),
    LAME_AQUEUSE("Lame Aqueuse"),
    FAUCHEUSE_FANTOME("Faucheuse Fantôme"),
    PLUIE_TRANCHANTE("Pluie Tranchante"),
    ENCHAINEMENT_DU_TORRENT("Enchaînement du Torrent"),
    DANSE_DES_LAMES("Danse des Lames");

    /**
     * Set only in the constructor, from the string beside each constant.
     */
    private final String displayName;

    TailleLevel(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
