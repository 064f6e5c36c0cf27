package dz.ghalibcraft.SlayCraftMod.events;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted by PlayerResources.setLevel whenever the level changes; the player can be null when the
 * resources are not bound to one yet.
 */
public class PlayerResourceLevelUpEvent extends Event {
    private final PlayerEntity player;
    /**
     * The level after the change. It can be lower than before, since any change posts the event.
     */
    private final int newLevel;

    public PlayerResourceLevelUpEvent(PlayerEntity player, int newLevel) {
        this.player = player;
        this.newLevel = newLevel;
    }

    public PlayerEntity getPlayer() {
        return player;
    }

    public int getNewLevel() {
        return newLevel;
    }
}
