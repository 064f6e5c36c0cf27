// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.Host;
import net.minecraft.command.CommandSource;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player on the server. Chat and action-bar messages sent to it are kept in host$messages
 * (plain text, "[action bar] " before action-bar ones) and printed as "[NAME] text".
 */
public class ServerPlayerEntity extends PlayerEntity {
    public final List<String> host$messages = Collections.synchronizedList(new ArrayList<>());
    private final MinecraftServer server;
    public final PlayerInteractionManager field_71134_c;
    public ServerPlayNetHandler field_71135_a;
    private RegistryKey<World> respawnDimension = World.field_234918_g_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        this.field_71134_c = new PlayerInteractionManager(this);
        this.field_71135_a = new ServerPlayNetHandler(server, this);
        func_71033_a(GameType.SURVIVAL);
    }

    // ---- messages ----

    /** sendMessage: into host$messages and printed. */
    @Override
    public void func_145747_a(ITextComponent message, UUID sender) { host$receive(message.getString()); }

    /** sendStatusMessage: the action bar gets the "[action bar] " prefix. */
    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        host$receive(actionBar ? "[action bar] " + message.getString() : message.getString());
    }

    private void host$receive(String text) {
        host$messages.add(text);
        Host.print("[" + func_146103_bH().getName() + "] " + text);
    }

    // ---- tab list ----

    private ITextComponent tabListDisplayName;
    private boolean tabListNameRead;

    /** refreshTabListName (Forge): PlayerEvent.TabListNameFormat gives the name the tab list shows. */
    public void refreshTabListName() {
        PlayerEvent.TabListNameFormat event = new PlayerEvent.TabListNameFormat(this);
        MinecraftForge.EVENT_BUS.post(event);
        tabListDisplayName = event.getDisplayName();
        tabListNameRead = true;
    }

    /** getTabListDisplayName: computed (TabListNameFormat) the first time it is read; null shows the plain name. */
    public ITextComponent func_175396_E() {
        if (!tabListNameRead) refreshTabListName();
        return tabListDisplayName;
    }

    // ---- server, world, permissions ----

    @Override
    public MinecraftServer func_184102_h() { return server; }

    /** getServerWorld */
    public ServerWorld func_71121_q() { return (ServerWorld) field_70170_p; }

    /** The permission level: 4 for operators, else 0. */
    public int host$permissionLevel() { return server == null ? 0 : server.host$permissionLevel(func_146103_bH()); }

    @Override
    public boolean func_211513_k(int level) { return host$permissionLevel() >= level; }

    /** getCommandSource: this player, at its position, with its permission level. */
    public CommandSource func_195051_bN() {
        return new CommandSource(server, func_71121_q(), this, func_213303_ch(), host$permissionLevel(),
                func_146103_bH().getName(), func_145748_c_());
    }

    // ---- game mode ----

    /** setGameType: also sets the abilities (creative: fly, no damage; spectator: fly, no damage). */
    public void func_71033_a(GameType type) {
        field_71134_c.func_73076_a(type);
        field_71075_bZ.field_75098_d = type == GameType.CREATIVE;
        field_71075_bZ.field_75102_a = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        field_71075_bZ.field_75101_c = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        // The game leaves isFlying as it was when switching to creative; this stub clears it.
        field_71075_bZ.field_75100_b = type == GameType.SPECTATOR;
        field_71075_bZ.field_75099_e = type == GameType.SURVIVAL || type == GameType.CREATIVE;
    }

    @Override
    public boolean func_184812_l_() { return field_71134_c.func_73081_b() == GameType.CREATIVE; }

    @Override
    public boolean func_175149_v() { return field_71134_c.func_73081_b() == GameType.SPECTATOR; }

    // ---- teleport and respawn point ----

    /** teleport: to another world (moving the entity over) or within this one. */
    public void func_200619_a(ServerWorld world, double x, double y, double z, float yaw, float pitch) {
        // Unlike Forge, no EntityTravelToDimensionEvent or PlayerChangedDimensionEvent is posted
        // when the world changes.
        if (world != field_70170_p) {
            if (field_70170_p != null) field_70170_p.host$removeEntity(this);
            field_70170_p = world;
            func_70012_b(x, y, z, yaw, pitch);
            world.func_217376_c(this);
        } else {
            func_70012_b(x, y, z, yaw, pitch);
        }
    }

    /** getRespawnPosition (null: the world spawn) */
    public BlockPos func_241140_K_() { return respawnPosition; }

    /** getRespawnDimension */
    public RegistryKey<World> func_241141_L_() { return respawnDimension; }

    /** getRespawnAngle */
    public float func_242109_L() { return respawnAngle; }

    /** isRespawnForced */
    public boolean func_241142_M_() { return respawnForced; }

    /** setRespawnPosition */
    public void func_242111_a(RegistryKey<World> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // Unlike the game, a null pos keeps the given angle and forced flag (the game sets 0 and
        // false), and no PlayerSetSpawnEvent or spawn message comes.
        this.respawnDimension = pos == null ? World.field_234918_g_ : dimension;
        this.respawnPosition = pos;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }

    /** Copies what survives a respawn into this new player: respawn point (caps go by PlayerEvent.Clone). */
    public void host$copyFrom(ServerPlayerEntity old) {
        this.respawnDimension = old.respawnDimension;
        this.respawnPosition = old.respawnPosition;
        this.respawnAngle = old.respawnAngle;
        this.respawnForced = old.respawnForced;
        func_71033_a(old.field_71134_c.func_73081_b());
    }
}
