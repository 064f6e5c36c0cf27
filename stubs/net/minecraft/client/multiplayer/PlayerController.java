// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.multiplayer;

import host.Host;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;

/** The client's actions sent to the server. */
public class PlayerController {
    /**
     * sendEnchantPacket: a container button was pressed. On the server, the player's open container
     * of that window handles it (enchantItem) and syncs its changes.
     */
    public void func_78756_a(int windowId, int buttonId) {
        ServerPlayerEntity player = Host.clientPlayer;
        if (player == null) return;
        Host.runOnServer(() -> {
            Container container = player.field_71070_bA;
            // Unlike the server, spectators are not refused here.
            if (container != null && container.field_75152_c == windowId) {
                container.func_75140_a(player, buttonId);
                container.func_75142_b();
            }
        });
    }
}
