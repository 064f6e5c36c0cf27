/*
 * Registers the /reveal command tree and applies each subcommand to the reveal fields in a
 * player's PlayerResources: progress from 0 to 1 and a start time in epoch milliseconds. Every
 * subcommand has two forms that call the same handler, one acting on the player who ran the
 * command and one on a named player. Each handler fetches PlayerResources and returns 0 with an
 * error if it is null. Otherwise it changes the fields, calls syncToClient so the target's client
 * receives them, and reports back. start and set keep the two fields consistent on a 120-minute
 * scale, while complete and reset pin progress at 1.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenRevealGUI;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Command to test and control the player reveal animation
 */
public class CommandPlayerReveal {

    /**
     * Only sources at permission level 2 pass the requires check. The set branch parses progress
     * with floatArg(0.0f, 1.0f), so the parser rejects values such as 1.5 or -0.1 before
     * setRevealProgress runs, and the handler never has to clamp.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("reveal")
            .requires(source -> source.func_197034_c(2))
            .then(Commands.func_197057_a("start")
                .executes(context -> startReveal(context, context.getSource().func_197035_h()))
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .executes(context -> startReveal(context, EntityArgument.func_197089_d(context, "player")))
                )
            )
            .then(Commands.func_197057_a("set")
                .then(Commands.func_197056_a("progress", FloatArgumentType.floatArg(0.0f, 1.0f))
                    .executes(context -> setRevealProgress(context, context.getSource().func_197035_h(),
                        FloatArgumentType.getFloat(context, "progress")))
                    .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(context -> setRevealProgress(context,
                            EntityArgument.func_197089_d(context, "player"),
                            FloatArgumentType.getFloat(context, "progress")))
                    )
                )
            )
            .then(Commands.func_197057_a("complete")
                .executes(context -> completeReveal(context, context.getSource().func_197035_h()))
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .executes(context -> completeReveal(context, EntityArgument.func_197089_d(context, "player")))
                )
            )
            .then(Commands.func_197057_a("reset")
                .executes(context -> resetReveal(context, context.getSource().func_197035_h()))
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .executes(context -> resetReveal(context, EntityArgument.func_197089_d(context, "player")))
                )
            )
            .then(Commands.func_197057_a("info")
                .executes(context -> showRevealInfo(context, context.getSource().func_197035_h()))
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .executes(context -> showRevealInfo(context, EntityArgument.func_197089_d(context, "player")))
                )
            )
        );
    }

    /**
     * Starts a reveal from zero for the given player and opens the reveal screen by sending
     * PacketOpenRevealGUI to that player only. Returns 1 on success and 0 when no PlayerResources
     * is found; Brigadier reports this value as the command result.
     */
    private static int startReveal(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        PlayerResources resources = PlayerResources.get(player);
        if (resources != null) {
            // Start the reveal animation
            resources.setRevealStartTime(System.currentTimeMillis());
            // Zero progress matches a start time of now, since zero elapsed minutes is 0% on the
            // 120-minute scale.
            resources.setRevealProgress(0.0f);
            // Sync runs after both fields are set and before the GUI packet goes out, so the
            // values sent are the freshly reset ones.
            resources.syncToClient(player);

            // Trigger client GUI
            SlayCraftMod.NETWORK.send(
                PacketDistributor.PLAYER.with(() -> player),
                new PacketOpenRevealGUI()
            );

            // The figures shown follow the 120-minute linear reveal of PlayerResources.updateRevealProgress.
            context.getSource().func_197030_a(
                new StringTextComponent("§aStarted reveal animation for " + player.func_200200_C_().getString() +
                    "\n§7Progress: §f0%" +
                    "\n§7Duration: §f120 minutes (0m = 0%, 60m = 50%, 120m = 100%)"),
                true
            );

            // This note goes to the target, who differs from the command source when the player
            // argument is used.
            player.func_145747_a(
                new StringTextComponent("§eYour reveal animation has started!\n§7You will gradually become visible over 120 minutes."),
                player.func_110124_au()
            );

            return 1;
        } else {
            // On the failure path the source gets an error and no field is touched.
            context.getSource().func_197021_a(
                new StringTextComponent("§cFailed to get player resources!")
            );
            return 0;
        }
    }

    /**
     * Jumps a reveal to a chosen progress by back-dating the start time. For progress 0.125, 0.125
     * × 120 = 15 minutes, so the start time becomes now minus 15 × 60 × 1000 = 900,000 ms. The
     * feedback then reads 12% (12.5 truncated) and 15m 0s.
     */
    private static int setRevealProgress(CommandContext<CommandSource> context, ServerPlayerEntity player, float progress) {
        PlayerResources resources = PlayerResources.get(player);
        if (resources != null) {
            resources.setRevealProgress(progress);

            // Calculate equivalent time
            float equivalentMinutes = progress * 120.0f;
            // The start time moves with it, so the running reveal carries on from this progress.
            resources.setRevealStartTime(System.currentTimeMillis() - (long)(equivalentMinutes * 60 * 1000));
            // Whole minutes come from truncation, and seconds come from the fractional part times
            // 60, also truncated. Progress 0.0125 gives 1.5 minutes, shown as 1m 30s.
            int minutes = (int)equivalentMinutes;
            int seconds = (int)((equivalentMinutes - minutes) * 60);

            // Synced only after both the progress and the moved start time are stored.
            resources.syncToClient(player);

            context.getSource().func_197030_a(
                new StringTextComponent("§aSet reveal progress for " + player.func_200200_C_().getString() +
                    "\n§7Progress: §f" + (int)(progress * 100) + "%" +
                    "\n§7Equivalent time: §f" + minutes + "m " + seconds + "s"),
                true
            );

            return 1;
        } else {
            context.getSource().func_197021_a(
                new StringTextComponent("§cFailed to get player resources!")
            );
            return 0;
        }
    }

    /**
     * Marks the reveal finished by setting progress to 1.0 only. Unlike resetReveal, the start
     * time is left as it was, and no GUI packet is sent.
     */
    private static int completeReveal(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        PlayerResources resources = PlayerResources.get(player);
        if (resources != null) {
            // Complete the reveal animation
            resources.setRevealProgress(1.0f);
            resources.syncToClient(player);

            context.getSource().func_197030_a(
                new StringTextComponent("§aCompleted reveal for " + player.func_200200_C_().getString() +
                    " (100% visible)"),
                true
            );

            player.func_145747_a(
                new StringTextComponent("§aYou are now fully visible!"),
                player.func_110124_au()
            );

            return 1;
        } else {
            context.getSource().func_197021_a(
                new StringTextComponent("§cFailed to get player resources!")
            );
            return 0;
        }
    }

    private static int resetReveal(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        PlayerResources resources = PlayerResources.get(player);
        if (resources != null) {
            // Reset to default state (fully visible)
            resources.setRevealProgress(1.0f);
            // Zeroing the start time is what separates reset from complete, which also sets
            // progress to 1.0 but keeps the old start time.
            resources.setRevealStartTime(0L);
            resources.syncToClient(player);

            context.getSource().func_197030_a(
                new StringTextComponent("§aReset reveal for " + player.func_200200_C_().getString() +
                    " to default state"),
                true
            );

            return 1;
        } else {
            context.getSource().func_197021_a(
                new StringTextComponent("§cFailed to get player resources!")
            );
            return 0;
        }
    }

    /**
     * Reports a player's reveal state to the command source without changing anything. The status
     * line and the trailing detail line follow the same three-way choice: a running reveal first,
     * then progress at or above 1.0, otherwise not started.
     */
    private static int showRevealInfo(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        PlayerResources resources = PlayerResources.get(player);
        if (resources != null) {
            float progress = resources.getRevealProgress();
            long startTime = resources.getRevealStartTime();
            boolean isRevealing = resources.isRevealing();

            // The percentage is truncated, so progress 0.999 shows as 99%.
            int percentage = (int)(progress * 100);
            String status;
            // Whether a reveal is running takes precedence over progress.
            if (isRevealing) {
                status = "§eRevealing...";
            } else if (progress >= 1.0f) {
                status = "§aFully Visible";
            } else {
                status = "§7Not Started";
            }

            StringBuilder message = new StringBuilder();
            message.append("§b=== Reveal Info for ").append(player.func_200200_C_().getString()).append(" ===\n");
            message.append("§7Status: ").append(status).append("\n");
            message.append("§7Progress: §f").append(percentage).append("%\n");

            if (isRevealing) {
                long currentTime = System.currentTimeMillis();
                long elapsedMillis = currentTime - startTime;
                // Elapsed milliseconds become fractional minutes. A start 90 minutes ago gives
                // 5,400,000 ms, 90.0 elapsed and 30.0 remaining minutes, shown as 90m 0s and 30m
                // 0s.
                float elapsedMinutes = elapsedMillis / 60000.0f;
                // Remaining time is counted from the same 120-minute span and goes negative once it
                // passes. The Math.max calls below clamp only the displayed numbers to zero.
                float remainingMinutes = 120.0f - elapsedMinutes;

                int elapsedMins = (int)elapsedMinutes;
                // Seconds come from the fractional minute, so 2.5 elapsed minutes shows as 2m 30s.
                int elapsedSecs = (int)((elapsedMinutes - elapsedMins) * 60);
                int remainingMins = (int)remainingMinutes;
                int remainingSecs = (int)((remainingMinutes - remainingMins) * 60);

                message.append("§7Elapsed: §f").append(elapsedMins).append("m ").append(elapsedSecs).append("s\n");
                message.append("§7Remaining: §f").append(Math.max(0, remainingMins)).append("m ").append(Math.max(0, remainingSecs)).append("s");
            } else if (progress >= 1.0f) {
                message.append("§7Player is fully visible (100%)");
            } else {
                message.append("§7Reveal not started");
            }

            // This read-only report passes false for logging, where the state-changing handlers
            // pass true.
            context.getSource().func_197030_a(
                new StringTextComponent(message.toString()),
                false
            );

            return 1;
        } else {
            context.getSource().func_197021_a(
                new StringTextComponent("§cFailed to get player resources!")
            );
            return 0;
        }
    }
}
