// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;

import host.Host;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * The server: player list, worlds by key (overworld and Nether), commands, a tick counter and a
 * task queue. execute() from the server's own thread runs at once; from another thread it is
 * queued and run at the start of the next tick (or by host$runPending).
 */
public class MinecraftServer {
    private final Thread serverThread = Thread.currentThread();
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private int tickCounter;

    public MinecraftServer() {
        worlds.put(World.field_234918_g_, new ServerWorld(this, World.field_234918_g_));
        worlds.put(World.field_234919_h_, new ServerWorld(this, World.field_234919_h_));
        this.playerList = new PlayerList(this);
    }

    /** getPlayerList */
    public PlayerList func_184103_al() { return playerList; }

    /** getWorld: null for an unknown key */
    public ServerWorld func_71218_a(RegistryKey<World> key) { return worlds.get(key); }

    /** getOverworld */
    public ServerWorld func_241755_D_() { return worlds.get(World.field_234918_g_); }

    /** getWorlds */
    public Iterable<ServerWorld> func_212370_w() { return worlds.values(); }

    /** getCommandManager */
    public Commands func_195571_aL() { return commands; }

    /** getCommandSource: the console, permission level 4 */
    public CommandSource func_195573_aM() {
        // At 0,0,0 here; the game places the console source at the overworld spawn.
        return new CommandSource(this, func_241755_D_(), null, new Vector3d(0, 0, 0), 4, "Server",
                new StringTextComponent("Server"));
    }

    /** getTickCounter */
    public int func_71259_af() { return tickCounter; }

    /** isDedicatedServer */
    public boolean func_71262_S() { return Host.dedicated; }

    /** The permission level of a profile: 4 for operators, else 0. */
    public int host$permissionLevel(GameProfile profile) { return playerList.func_152596_g(profile) ? 4 : 0; }

    /** Runs the task now on the server thread, else queues it for the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else pending.add(task);
    }

    /** Runs the tasks other threads queued. */
    public void host$runPending() {
        Runnable task;
        while ((task = pending.poll()) != null) task.run();
    }

    /** One server tick: queued tasks, then each world (time and entities). */
    public void host$tick() {
        tickCounter++;
        host$runPending();
        for (ServerWorld world : worlds.values()) world.host$tick();
    }
}
