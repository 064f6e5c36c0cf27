package dz.ghalibcraft.SlayCraftMod.client;

/**
 * The three roles a player can pick. name() is what gets saved to NBT and sent in packets, and
 * name().toLowerCase() picks the class's skill tree.
 */
public enum PlayerClass {
    /**
     * Renaming a constant changes what name() saves and sends, and which skill tree
     * name().toLowerCase() picks.
     */
    SLAYER,
    DEMON,
    BLACKSMITH
}
