/*
 * Six levels with display labels read through DisplayableLevel; no cycling method is defined here.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public enum PlumeLevel implements DisplayableLevel {
    FRAPPE_ASCENDANTE("Frappe Ascendante"),
    VENT_TRANCHANT("Vent Tranchant"),
    DANSE_AERIENNE("Danse Aérienne"),
    PLUME_ECLATANTE("Plume Éclatante"),
    CHARGE_LEGERE("Charge Légère"),
    HURLEMENT_DE_LAIR("Hurlement de l'Air");

    private final String displayName;

    PlumeLevel(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
