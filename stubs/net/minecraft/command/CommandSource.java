// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Host;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

/** Who runs a command: server, world, entity (null for the console), position and permission level. */
public class CommandSource {
    private final MinecraftServer server;
    private final ServerWorld world;
    private final Entity entity;
    private final Vector3d pos;
    private final int permissionLevel;
    private final String name;
    private final ITextComponent displayName;

    public CommandSource(MinecraftServer server, ServerWorld world, Entity entity, Vector3d pos, int permissionLevel,
                         String name, ITextComponent displayName) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.pos = pos;
        this.permissionLevel = permissionLevel;
        this.name = name;
        this.displayName = displayName;
    }

    /** hasPermissionLevel */
    public boolean func_197034_c(int level) { return permissionLevel >= level; }

    /** asPlayer: the player running the command; fails when it is not a player */
    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (entity instanceof ServerPlayerEntity) return (ServerPlayerEntity) entity;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** getEntity */
    public Entity func_197022_f() { return entity; }

    /** getServer */
    public MinecraftServer func_197028_i() { return server; }

    /** getWorld */
    public ServerWorld func_197023_e() { return world; }

    /** getPos */
    public Vector3d func_197036_d() { return pos; }

    public String host$name() { return name; }

    public ITextComponent host$displayName() { return displayName; }

    /** sendFeedback: to the player's chat, or printed for a non-player source */
    public void func_197030_a(ITextComponent message, boolean allowLogging) { send(message); }

    /** sendErrorMessage */
    public void func_197021_a(ITextComponent message) { send(message); }

    /**
     * allowLogging is ignored, so feedback never reaches operators, and error messages are not
     * coloured red, unlike Minecraft.
     */
    private void send(ITextComponent message) {
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) entity;
            player.func_145747_a(message, player.func_110124_au());
        } else {
            Host.print("[" + name + "] " + message.getString());
        }
    }
}
