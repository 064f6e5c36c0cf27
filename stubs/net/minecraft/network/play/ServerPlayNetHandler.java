// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
// Reached through ServerPlayerEntity.field_71135_a.
package net.minecraft.network.play;

import host.Host;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

/** A player's connection. Disconnecting is kept as a flag and printed; the launcher logs the player out. */
public class ServerPlayNetHandler {
    private final MinecraftServer server;
    /** player */
    public ServerPlayerEntity field_147369_b;
    private boolean disconnected;
    private String disconnectReason;

    public ServerPlayNetHandler(MinecraftServer server, ServerPlayerEntity player) {
        this.server = server;
        this.field_147369_b = player;
    }

    /** disconnect */
    public void func_194028_b(ITextComponent reason) {
        disconnected = true;
        disconnectReason = reason.getString();
        Host.print("[" + field_147369_b.func_146103_bH().getName() + " disconnected] " + disconnectReason);
    }

    public boolean host$isDisconnected() { return disconnected; }

    public String host$disconnectReason() { return disconnectReason; }
}
