// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;

/**
 * A world: entities by id (box queries, spawning), blocks as a map (air elsewhere), game time and
 * day time. isRemote (field_72995_K) is false on the server's worlds and true on the client's.
 * Entity lists are guarded for the mod's background threads.
 */
public class World implements IBlockReader {
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("overworld"));
    public static final RegistryKey<World> field_234919_h_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("the_nether"));

    /** isRemote */
    public final boolean field_72995_K;
    /** rand */
    public final Random field_73012_v = new Random();
    private final RegistryKey<World> dimension;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<Pos, BlockState> blocks = new LinkedHashMap<>();
    private long gameTime;
    private long dayTime;

    private record Pos(int x, int y, int z) {
        static Pos of(BlockPos p) { return new Pos(p.func_177958_n(), p.func_177956_o(), p.func_177952_p()); }
    }

    protected World(RegistryKey<World> dimension, boolean isRemote) {
        this.dimension = dimension;
        this.field_72995_K = isRemote;
    }

    /** isRemote() */
    public boolean func_201670_d() { return field_72995_K; }

    /** getDimensionKey */
    public RegistryKey<World> func_234923_W_() { return dimension; }

    /** getServer: the server (null on a client world). */
    public MinecraftServer func_73046_m() { return null; }

    // ---- time ----

    /** getGameTime */
    public long func_82737_E() { return gameTime; }

    /** getDayTime */
    public long func_72820_D() { return dayTime; }

    /** setDayTime */
    public void func_241114_a_(long time) { this.dayTime = time; }

    /** isDaytime: from the day time (day until 13000, again from 23000); never in the Nether. */
    public boolean func_72935_r() {
        if (dimension == field_234919_h_) return false;
        long t = Math.floorMod(dayTime, 24000L);
        return t < 13000L || t >= 23000L;
    }

    /** isRaining: there is no weather. */
    public boolean func_72896_J() { return false; }

    /** isRainingAt */
    public boolean func_175727_C(BlockPos pos) { return false; }

    // ---- blocks ----

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        synchronized (blocks) {
            BlockState state = blocks.get(Pos.of(pos));
            return state != null ? state : Blocks.field_150350_a.func_176223_P();
        }
    }

    /**
     * setBlockState: stores the state (air clears it); on the server the old block's onReplaced
     * runs afterwards, as in the game.
     */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here; in Minecraft they choose neighbour updates and sending the
        // change to clients.
        BlockState old = func_180495_p(pos);
        if (old == state) return false;
        synchronized (blocks) {
            if (state.func_177230_c() == Blocks.field_150350_a) blocks.remove(Pos.of(pos));
            else blocks.put(Pos.of(pos), state);
        }
        if (!field_72995_K) old.func_177230_c().func_196243_a(old, this, pos, state, false);
        return true;
    }

    /** setBlockState with the usual flags */
    public boolean func_175656_a(BlockPos pos, BlockState state) { return func_180501_a(pos, state, 3); }

    /** removeBlock */
    public boolean func_217377_a(BlockPos pos, boolean isMoving) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** canSeeSky: true unless a non-air block is somewhere above. The Nether has a roof. */
    public boolean func_226660_f_(BlockPos pos) {
        if (dimension == field_234919_h_) return false;
        synchronized (blocks) {
            for (Pos p : blocks.keySet()) {
                if (p.x() == pos.func_177958_n() && p.z() == pos.func_177952_p() && p.y() > pos.func_177956_o()) return false;
            }
        }
        return true;
    }

    /** hasNoCollisions: no block in the box (entities do not collide here). */
    public boolean func_226665_a__(Entity entity, AxisAlignedBB box) {
        // Every stored block counts as a full cube here, whatever its shape; Minecraft uses each
        // block's collision shape.
        synchronized (blocks) {
            for (Pos p : blocks.keySet()) {
                if (p.x() + 1 > box.field_72340_a && p.x() < box.field_72336_d
                        && p.y() + 1 > box.field_72338_b && p.y() < box.field_72337_e
                        && p.z() + 1 > box.field_72339_c && p.z() < box.field_72334_f) return false;
            }
        }
        return true;
    }

    // ---- entities ----

    /** addEntity: puts the entity into this world. */
    public boolean func_217376_c(Entity entity) {
        synchronized (entities) {
            entity.field_70170_p = this;
            entities.put(entity.func_145782_y(), entity);
        }
        // Always true here, and an entity with the same id replaces the stored one; Minecraft's
        // server refuses an entity whose UUID is already present.
        return true;
    }

    /** Takes an entity out of this world (remove() and teleports call it). */
    public void host$removeEntity(Entity entity) {
        synchronized (entities) {
            if (entities.get(entity.func_145782_y()) == entity) entities.remove(entity.func_145782_y());
        }
    }

    /** All entities in the world, in the order they were added. */
    public List<Entity> host$entities() {
        synchronized (entities) {
            return new ArrayList<>(entities.values());
        }
    }

    /** getEntityByID */
    public Entity func_73045_a(int id) {
        synchronized (entities) {
            return entities.get(id);
        }
    }

    /** getEntitiesWithinAABB */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        // Spectators are included here; Minecraft's two-argument form leaves out spectating
        // entities.
        return func_175647_a(type, box, e -> true);
    }

    /** getEntitiesWithinAABB with a predicate */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : host$entities()) {
            if (type.isInstance(e) && !e.host$isRemoved() && e.func_174813_aQ().func_72326_a(box) && filter.test((T) e)) {
                out.add((T) e);
            }
        }
        return out;
    }

    /** getEntitiesInAABBexcluding */
    public List<Entity> func_175674_a(Entity except, AxisAlignedBB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : host$entities()) {
            if (e != except && !e.host$isRemoved() && e.func_174813_aQ().func_72326_a(box) && (filter == null || filter.test(e))) {
                out.add(e);
            }
        }
        return out;
    }

    /** getEntitiesWithinAABBExcludingEntity */
    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) { return func_175674_a(except, box, null); }

    /** getPlayers */
    public List<? extends PlayerEntity> func_217369_A() {
        List<PlayerEntity> out = new ArrayList<>();
        for (Entity e : host$entities()) if (e instanceof PlayerEntity) out.add((PlayerEntity) e);
        return out;
    }

    /** getPlayerByUuid */
    public PlayerEntity func_217371_b(UUID id) {
        for (PlayerEntity p : func_217369_A()) if (p.func_110124_au().equals(id)) return p;
        return null;
    }

    // ---- effects that show nothing here ----

    /** addParticle: nothing to draw here. */
    public void func_195594_a(IParticleData particle, double x, double y, double z, double dx, double dy, double dz) {}

    /** playSound at a block position */
    public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {}

    /** playSound at a position */
    public void func_184148_a(PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category,
                              float volume, float pitch) {}

    /**
     * createExplosion: every living entity within twice the size of the centre, except the
     * exploder, takes explosion damage falling off with distance (size * 4 + 1 at the centre: the
     * stand-in's own rule; entities of a client world take none); it breaks nothing here.
     */
    public Explosion func_217398_a(Entity exploder, double x, double y, double z, float size, boolean causesFire, Explosion.Mode mode) {
        double r = size * 2.0D;
        DamageSource source = DamageSource.func_188405_b(exploder instanceof LivingEntity ? (LivingEntity) exploder : null);
        for (LivingEntity e : func_217357_a(LivingEntity.class, new AxisAlignedBB(x - r, y - r, z - r, x + r, y + r, z + r))) {
            double d = Math.sqrt(e.func_70092_e(x, y, z));
            if (e != exploder && d <= r) e.func_70097_a(source, (float) ((1.0D - d / r) * size * 4.0D) + 1.0F);
        }
        return new Explosion(this, exploder, x, y, z, size, causesFire, mode);
    }

    /** createExplosion without fire */
    public Explosion func_217385_a(Entity exploder, double x, double y, double z, float size, Explosion.Mode mode) {
        return func_217398_a(exploder, x, y, z, size, false, mode);
    }

    // ---- ticking ----

    /** One game tick: time advances, then every entity ticks (ticksExisted counted first). */
    public void host$tick() {
        gameTime++;
        dayTime++;
        for (Entity e : host$entities()) {
            if (e.host$isRemoved()) continue;
            e.field_70173_aa++;
            e.func_70071_h_();
        }
    }
}
