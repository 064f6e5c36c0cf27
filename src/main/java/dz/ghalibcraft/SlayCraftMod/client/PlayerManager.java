package dz.ghalibcraft.SlayCraftMod.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * Gives each player a numeric id in login order, kept by user name in memory only, so the ids
 * start over when the game restarts.
 */
public class PlayerManager {
    /**
     * No entry is ever removed, so size() + 1 is always the next unused id: ids run 1, 2, 3 with
     * no gaps.
     */
    private static final Map<String, Integer> PLAYER_IDS = new HashMap<>();

    public static void registerPlayer(ServerPlayerEntity player) {
        // A player logging in again keeps the id of the first login; the first player gets 1.
        PLAYER_IDS.putIfAbsent(player.func_200200_C_().getString(), PLAYER_IDS.size() + 1);
    }

    /**
     * Returns -1 for a name that was never registered.
     */
    public static int getIDFromPlayerUsername(String username) {
        return PLAYER_IDS.getOrDefault(username, -1);
    }
}
