// Stand-in for the Epic Fight mod: only what SlayCraftMod calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.entity.player.PlayerEntity;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

/** A player's Epic Fight data: mining mode (default) or battle mode. */
public class PlayerPatch<T extends PlayerEntity> extends EntityPatch<T> {
    private boolean battleMode;

    public PlayerPatch(T original) {
        super(original);
    }

    public boolean isBattleMode() {
        return battleMode;
    }

    /** Switches between mining mode and battle mode. */
    public void toggleMode() {
        battleMode = !battleMode;
    }
}
