// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.network;

import host.Host;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.util.text.ITextComponent;

public class NetworkHooks {
    private static int windowCounter;

    /**
     * Opens a container screen: the server container becomes the player's open container; for this
     * JVM's client player the client then builds its container from the type's factory and opens the
     * registered screen (the server container keeps the client one as host$clientCopy).
     */
    public static void openGui(ServerPlayerEntity player, INamedContainerProvider provider) {
        // Every player shares this counter, unlike Forge, which counts per player.
        windowCounter = windowCounter % 100 + 1;
        int windowId = windowCounter;
        Container container = provider.createMenu(windowId, player.field_71071_by, player);
        if (container == null) return;
        player.field_71070_bA = container;
        ITextComponent title = provider.func_145748_c_();
        if (!Host.dedicated && player == Host.clientPlayer && container.getType() != null) {
            Host.runOnClient(() -> container.host$clientCopy = ScreenManager.host$open(container.getType(), windowId, title));
        } else {
            Host.print("[to " + player.func_200200_C_().getString() + "] OpenContainer " + title.getString());
        }
    }
}
