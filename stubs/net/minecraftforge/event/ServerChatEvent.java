// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.event;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted when a player sends a chat line; the component is what the server broadcasts. */
@Cancelable
public class ServerChatEvent extends Event {
    private final ServerPlayerEntity player;
    private final String message;
    private ITextComponent component;

    public ServerChatEvent(ServerPlayerEntity player, String message, ITextComponent component) {
        this.player = player;
        this.message = message;
        this.component = component;
    }

    public ServerPlayerEntity getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public ITextComponent getComponent() {
        return component;
    }

    public void setComponent(ITextComponent component) {
        this.component = component;
    }
}
