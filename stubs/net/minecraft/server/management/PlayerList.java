// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.server.management;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * The online players and the operators (names, permission level 4). For the launcher: log in,
 * log out and respawn, each posting the events the game posts.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = Collections.synchronizedList(new ArrayList<>());
    /**
     * Kept by lowercase name, all at level 4; the game keeps operators by profile, each with its
     * own level.
     */
    private final Set<String> ops = Collections.synchronizedSet(new TreeSet<>());
    /** The player files of this run: each player's NBT (with its caps), saved when it leaves. */
    private final Map<UUID, CompoundNBT> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getServer */
    public MinecraftServer func_72365_p() { return server; }

    /** getPlayers */
    public List<ServerPlayerEntity> func_181057_v() {
        synchronized (players) {
            return new ArrayList<>(players);
        }
    }

    /** getPlayerByUUID */
    public ServerPlayerEntity func_177451_a(UUID id) {
        for (ServerPlayerEntity p : func_181057_v()) if (p.func_110124_au().equals(id)) return p;
        return null;
    }

    /** getPlayerByUsername (any case) */
    public ServerPlayerEntity func_152612_a(String name) {
        for (ServerPlayerEntity p : func_181057_v()) {
            if (p.func_146103_bH().getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** getCurrentPlayerCount */
    public int func_72394_k() { return players.size(); }

    /** getOnlinePlayerNames */
    public String[] func_72369_d() {
        return func_181057_v().stream().map(p -> p.func_146103_bH().getName()).toArray(String[]::new);
    }

    /** canSendCommands: whether the profile is an operator */
    public boolean func_152596_g(GameProfile profile) { return ops.contains(profile.getName().toLowerCase(Locale.ROOT)); }

    /** Makes a name an operator. */
    public void host$op(String name) { ops.add(name.toLowerCase(Locale.ROOT)); }

    /** Takes operator rights away. */
    public void host$deop(String name) { ops.remove(name.toLowerCase(Locale.ROOT)); }

    /** Sends a chat line to every online player. */
    public void host$broadcast(ITextComponent message, UUID sender) {
        for (ServerPlayerEntity p : func_181057_v()) p.func_145747_a(message, sender);
    }

    /** The offline-mode UUID of a name. */
    public static UUID host$offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Logs a player in: new ServerPlayerEntity, read from its player file if it has one (else at the
     * overworld spawn), then PlayerLoggedInEvent.
     */
    public ServerPlayerEntity host$login(String name) {
        return host$login(name, p -> {});
    }

    /** The same, running beforeEvent (the launcher joins the client there) before PlayerLoggedInEvent. */
    public ServerPlayerEntity host$login(String name, java.util.function.Consumer<ServerPlayerEntity> beforeEvent) {
        ServerWorld world = server.func_241755_D_();
        ServerPlayerEntity player = new ServerPlayerEntity(server, world, new GameProfile(host$offlineUUID(name), name));
        BlockPos spawn = world.func_241135_u_();
        player.func_70012_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D, 0.0F, 0.0F);
        CompoundNBT file = saved.get(player.func_110124_au());
        if (file != null) player.host$load(file);
        players.add(player);
        world.func_217376_c(player);
        beforeEvent.accept(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Logs a player out: PlayerLoggedOutEvent, its player file saved, then it leaves the world and the list. */
    public void host$logout(ServerPlayerEntity player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        saved.put(player.func_110124_au(), player.host$save());
        if (player.field_70170_p != null) player.field_70170_p.host$removeEntity(player);
        players.remove(player);
    }

    /**
     * Respawns a player (after death, or leaving the End when endConquered): a new player object
     * with the same profile and entity id at its respawn point (else the world spawn), the old
     * one's respawn point and game mode, then PlayerEvent.Clone (caps are copied by its handlers)
     * and PlayerRespawnEvent. Host.clientPlayer follows if it was the old player, and the client gets
     * its new player (as the respawn packet does) before PlayerRespawnEvent.
     */
    public ServerPlayerEntity host$respawn(ServerPlayerEntity old, boolean endConquered) {
        if (old.field_70170_p != null) old.field_70170_p.host$removeEntity(old);
        ServerWorld world = server.func_71218_a(old.func_241141_L_());
        Optional<Vector3d> pos = Optional.empty();
        if (world != null && old.func_241140_K_() != null) {
            pos = PlayerEntity.func_242374_a(world, old.func_241140_K_(), old.func_242109_L(), old.func_241142_M_(), endConquered);
        }
        if (world == null || !pos.isPresent()) {
            world = server.func_241755_D_();
            BlockPos spawn = world.func_241135_u_();
            pos = Optional.of(new Vector3d(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D));
        }
        ServerPlayerEntity fresh = new ServerPlayerEntity(server, world, old.func_146103_bH());
        fresh.func_145769_d(old.func_145782_y());
        fresh.field_71135_a = old.field_71135_a;
        fresh.field_71135_a.field_147369_b = fresh;
        fresh.host$copyFrom(old);
        // Only leaving the End keeps the inventory here; the game also keeps it under
        // keepInventory or for a spectator.
        if (endConquered) {
            for (int i = 0; i < old.field_71071_by.getSizeInventory(); i++) {
                fresh.field_71071_by.func_70299_a(i, old.field_71071_by.func_70301_a(i));
            }
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !endConquered));
        Vector3d p = pos.get();
        fresh.func_70012_b(p.field_72450_a, p.field_72448_b, p.field_72449_c, old.func_242109_L(), 0.0F);
        world.func_217376_c(fresh);
        synchronized (players) {
            int index = players.indexOf(old);
            if (index >= 0) players.set(index, fresh);
            else players.add(fresh);
        }
        if (Host.clientPlayer == old) {
            Host.clientPlayer = fresh;
            Minecraft.func_71410_x().host$respawn();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, endConquered));
        return fresh;
    }
}
