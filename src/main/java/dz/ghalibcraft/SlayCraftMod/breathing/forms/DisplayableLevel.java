/*
 * Common contract that lets code read any level enum's label without knowing its concrete type.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.forms;

public interface DisplayableLevel {
    String getDisplayName();
}
