/*
 * Server-side listeners that advance each trainer's current training task from what a player does.
 * The non-empty handlers share one path: take the server player and its PlayerResources, ask
 * TrainerManager for each TrainerType's current task index, skip trainers whose index has run past
 * their task list, and call addProgress when the current task's type matches the event. The tick
 * handler samples ongoing states (swimming, sprinting, being submerged, being in the Nether,
 * altitude) once every 10 ticks. Kills, damage, falls, block breaks and finished food use are
 * counted as they happen. Storing progress and deciding completion are left to TrainerManager.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;
import dz.ghalibcraft.SlayCraftMod.training.TaskType;
import dz.ghalibcraft.SlayCraftMod.training.TrainerManager;
import dz.ghalibcraft.SlayCraftMod.training.TrainerType;
import dz.ghalibcraft.SlayCraftMod.training.TrainingTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Food;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Game event hooks that drive trainer task progress.
 *
 * Uses a check every 10 ticks for ambient conditions (swimming, sprinting, altitude, dimension)
 * and event hooks for specific actions (kills, blocks, food, fire damage).
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TrainingEventHandler {

    private static final Map<UUID, Float> pendingFireDmg  = new HashMap<>();
    private static final Map<UUID, Float> pendingTotalDmg = new HashMap<>();
    private static final Map<UUID, Float> pendingFallDist = new HashMap<>();

    // ── Player tick: every 10 ticks, check ambient conditions ────────────────
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        PlayerEntity player = event.player;
        // Stops unless the world's field_72995_K flag is false and the player is a
        // ServerPlayerEntity, so progress is only counted by the server-side player object.
        if (player.field_70170_p.field_72995_K || !(player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) player;

        PlayerResources res = PlayerResources.get(sp);
        // With no PlayerResources there is no task index to read, so the player is skipped.
        if (res == null) return;

        // Only run every 10 ticks
        if (sp.field_70173_aa % 10 != 0) return;

        // Ambient action checks — increment by 10 (ticks since the last check)
        boolean swimming = sp.func_70090_H() && sp.func_203007_ba();
        // The four conditions are read once per check and shared by every trainer in the loop
        // below, so a single 10-tick window can advance several trainers at once.
        boolean sprinting = sp.func_70051_ag();
        boolean submerged = sp.func_204231_K();
        boolean inNether  = sp.field_70170_p.func_234923_W_() == World.field_234919_h_;
        int y = sp.func_233580_cy_().func_177956_o();

        // Each trainer works on only one task at a time, at the index TrainerManager reports; an
        // index at or past tasks.length leaves that trainer with no current task, so it is
        // skipped.
        for (TrainerType type : TrainerType.VALUES) {
            int taskIdx = TrainerManager.getTaskIndex(res, type);
            if (taskIdx >= type.tasks.length) continue;
            TrainingTask task = type.tasks[taskIdx];

            switch (task.type) {
                // The amount is 10 because the check runs once every 10 ticks, so tick-based
                // targets grow by the number of ticks that passed; a player who swims for 3
                // seconds (60 ticks) over 6 checks gains 60.
                case SWIM_TICKS:      if (swimming)  addProgress(sp, res, type, 10);                break;
                case SPRINT_TICKS:    if (sprinting) addProgress(sp, res, type, 10);                break;
                case SUBMERGE_TICKS:  if (submerged) addProgress(sp, res, type, 10);                break;
                // Nether visits add 1 for each 10-tick check spent in the Nether, not once per
                // trip.
                case VISIT_NETHER:    if (inNether)  addProgress(sp, res, type, 1);                 break;
                case REACH_HEIGHT:
                    // The sign of targetValue picks the direction: 100 means reach y >= 100, while
                    // -20 means go down to y <= 20.
                    boolean reached = (task.targetValue >= 0) ? (y >= task.targetValue) : (y <= -task.targetValue);
                    // Progress is the absolute target in one step, so with target -20 and y = 15
                    // this adds 20.
                    if (reached) addProgress(sp, res, type, Math.abs(task.targetValue));
                    break;
                default: break; // event-driven — handled below
            }
        }
    }

    // ── Living death: kills ──────────────────────────────────────────────────
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        DamageSource src = event.getSource();
        // Only deaths whose damage source's func_76346_g is a ServerPlayerEntity count, and that
        // player is the one credited.
        if (!(src.func_76346_g() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) src.func_76346_g();
        PlayerResources res   = PlayerResources.get(sp);
        if (res == null) return;

        ItemStack held    = sp.func_184614_ca();
        // Only the main-hand item is checked, and a DoubleKatanaItem counts the same as a
        // KatanaItem.
        boolean withKatana = held.func_77973_b() instanceof KatanaItem || held.func_77973_b() instanceof DoubleKatanaItem;
        boolean atNight    = !sp.field_70170_p.func_72935_r();

        for (TrainerType type : TrainerType.VALUES) {
            int idx = TrainerManager.getTaskIndex(res, type);
            if (idx >= type.tasks.length) continue;
            TaskType tt = type.tasks[idx].type;
            // Because of the else-if, one kill adds at most 1 per trainer; a night kill also needs
            // a katana, so a bare-handed night kill adds nothing.
            if (tt == TaskType.KILL_WITH_KATANA && withKatana) addProgress(sp, res, type, 1);
            else if (tt == TaskType.KILL_AT_NIGHT && atNight && withKatana) addProgress(sp, res, type, 1);
        }
    }

    // ── Damage: fire damage and taking damage ────────────────────────────────
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) event.getEntityLiving();
        PlayerResources res   = PlayerResources.get(sp);
        if (res == null) return;
        // Damage is a float; it is rounded up below, so 2.5 adds 3 and 0.2 adds 1.
        float dmg = event.getAmount();
        boolean isFire = event.getSource().func_76347_k();

        for (TrainerType type : TrainerType.VALUES) {
            int idx = TrainerManager.getTaskIndex(res, type);
            if (idx >= type.tasks.length) continue;
            TaskType tt = type.tasks[idx].type;
            // TAKE_DAMAGE_SURVIVE counts every kind of damage, fire included, while
            // TAKE_FIRE_DAMAGE needs the source's fire flag.
            if (tt == TaskType.TAKE_FIRE_DAMAGE && isFire) addProgress(sp, res, type, (int) Math.ceil(dmg));
            else if (tt == TaskType.TAKE_DAMAGE_SURVIVE)  addProgress(sp, res, type, (int) Math.ceil(dmg));
        }
    }

    // ── Fall damage ──────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        // Skip falls that were cancelled
        if (event.isCanceled()) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) event.getEntityLiving();
        PlayerResources res   = PlayerResources.get(sp);
        if (res == null) return;
        // The fall distance is cut down to whole blocks, so a 23.7-block fall counts as 23.
        int fallBlocks = (int) event.getDistance();

        for (TrainerType type : TrainerType.VALUES) {
            int idx = TrainerManager.getTaskIndex(res, type);
            if (idx >= type.tasks.length) continue;
            if (type.tasks[idx].type != TaskType.FALL_AND_SURVIVE) continue;
            // A fall only counts if it is at least the target, and then the whole distance is
            // added: with target 20, a 23.7 fall adds 23 and a 19.9 fall adds nothing.
            if (fallBlocks >= type.tasks[idx].targetValue) addProgress(sp, res, type, fallBlocks);
        }
    }

    // ── Block break ──────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        PlayerEntity player = event.getPlayer();
        if (!(player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) player;
        PlayerResources res   = PlayerResources.get(sp);
        if (res == null) return;

        // The match uses the registry path without its namespace; a block with no registry name
        // gives an empty string, which only matches a task with an empty arg.
        String blockName = event.getState().func_177230_c().getRegistryName() != null ? event.getState().func_177230_c().getRegistryName().func_110623_a() : "";

        for (TrainerType type : TrainerType.VALUES) {
            int idx = TrainerManager.getTaskIndex(res, type);
            if (idx >= type.tasks.length) continue;
            TrainingTask task = type.tasks[idx];
            if (task.type != TaskType.MINE_BLOCKS) continue;
            // arg: specific block filter (empty = any block)
            String arg = task.arg.toLowerCase();
            // The match is a substring test on the lowercased arg, so an arg of "log" matches
            // "oak_log" and "birch_log" alike.
            if (arg.isEmpty() || blockName.contains(arg)) addProgress(sp, res, type, 1);
        }
    }

    /**
     * Receives crafted items; it has no body.
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
    }

    // ── Eating food ──────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) event.getEntityLiving();
        Food food = event.getItem().func_77973_b().func_219967_s();
        if (food == null) return; // not a food item

        PlayerResources res = PlayerResources.get(sp);
        if (res == null) return;

        for (TrainerType type : TrainerType.VALUES) {
            int idx = TrainerManager.getTaskIndex(res, type);
            if (idx >= type.tasks.length) continue;
            // Every finished food use adds 1, whatever the food or how much it restores.
            if (type.tasks[idx].type == TaskType.EAT_FOOD) addProgress(sp, res, type, 1);
        }
    }

    // ── Utility ──────────────────────────────────────────────────────────────
    private static void addProgress(ServerPlayerEntity sp, PlayerResources res, TrainerType type, int amount) {
        // All handlers send their increments through here, so each one passes the same trailing
        // false to TrainerManager.incrementProgress.
        TrainerManager.incrementProgress(sp, res, type, amount, false);
    }
}
