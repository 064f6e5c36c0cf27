// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.network.datasync;

/** A key for one synced value of an entity class (made by EntityDataManager.func_187226_a). */
public class DataParameter<T> {
    /**
     * Compared by identity here; the game's compare by id.
     */
    private final int id;
    private final IDataSerializer<T> serializer;

    public DataParameter(int id, IDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    @Override public String toString() { return "<entity data: " + id + ">"; }
}
