// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A world of the server (isRemote false): the overworld or the Nether. */
public class ServerWorld extends World {
    private final MinecraftServer server;
    private BlockPos spawnPoint = new BlockPos(0, 64, 0);
    private float spawnAngle;

    public ServerWorld(MinecraftServer server, RegistryKey<World> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() { return server; }

    /** getPlayers: the server players in this world */
    @Override
    public List<ServerPlayerEntity> func_217369_A() {
        List<ServerPlayerEntity> out = new ArrayList<>();
        for (Entity e : host$entities()) if (e instanceof ServerPlayerEntity) out.add((ServerPlayerEntity) e);
        return out;
    }

    /** getSpawnPoint */
    public BlockPos func_241135_u_() { return spawnPoint; }

    /** setSpawnLocation */
    public void func_241124_a__(BlockPos pos, float angle) {
        this.spawnPoint = pos;
        this.spawnAngle = angle;
    }

    /** The particle types spawned for the players around, in order (nothing is drawn). */
    public final List<IParticleData> host$particles = new ArrayList<>();

    /** spawnParticle for the players around: nothing is drawn; returns how many players would see it. */
    public <T extends IParticleData> int func_195598_a(T particle, double x, double y, double z, int count,
                                                      double dx, double dy, double dz, double speed) {
        host$particles.add(particle);
        // Counts every player in the world, unlike Minecraft, which counts only those in range.
        return func_217369_A().size();
    }
}
