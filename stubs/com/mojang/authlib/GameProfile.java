// Stand-in for Mojang's authlib: only what SlayCraftMod calls.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account identity: UUID and name. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        // No check here; authlib throws when id and name are both blank.
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }

    public String getName() { return name; }

    @Override public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
