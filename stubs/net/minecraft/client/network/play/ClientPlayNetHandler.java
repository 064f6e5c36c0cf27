// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.network.play;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** The client's connection: here only the player list (tab list) it is told about. */
public class ClientPlayNetHandler {
    private final Map<UUID, NetworkPlayerInfo> playerInfo = new LinkedHashMap<>();

    /** getPlayerInfo(uuid), or null */
    public NetworkPlayerInfo func_175102_a(UUID id) { return playerInfo.get(id); }

    /** getPlayerInfoMap: every listed player */
    public Collection<NetworkPlayerInfo> func_175106_d() { return playerInfo.values(); }

    /** A player joined the list (kept if already there); returns its entry. */
    public NetworkPlayerInfo host$add(GameProfile profile) {
        return playerInfo.computeIfAbsent(profile.getId(), id -> new NetworkPlayerInfo(profile));
    }

    /** A player left the list. */
    public void host$remove(UUID id) { playerInfo.remove(id); }
}
