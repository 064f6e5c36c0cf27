// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.network.datasync;

import java.util.Optional;
import java.util.UUID;

public class DataSerializers {
    /** OPTIONAL_UNIQUE_ID */
    public static final IDataSerializer<Optional<UUID>> field_187203_m = new IDataSerializer<Optional<UUID>>() {};
}
