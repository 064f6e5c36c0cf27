// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.server.management;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.GameType;

/** Keeps a server player's game mode. */
public class PlayerInteractionManager {
    /** player */
    public final ServerPlayerEntity field_73090_b;
    /**
     * Unlike the game, changing the mode leaves player abilities alone.
     */
    private GameType gameType = GameType.SURVIVAL;

    public PlayerInteractionManager(ServerPlayerEntity player) { this.field_73090_b = player; }

    /** getGameType */
    public GameType func_73081_b() { return gameType; }

    /** setGameType */
    public void func_73076_a(GameType type) { this.gameType = type; }
}
