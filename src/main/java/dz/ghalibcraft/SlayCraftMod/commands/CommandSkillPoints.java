/*
 * Registers /skillpoints, an operator command that adds, sets, reads or resets a target player's
 * skill points and unlocked skill-tree nodes in PlayerResources. Each subcommand parses a player
 * and, where needed, an amount, then hands off to a handler. The handler fetches PlayerResources
 * and returns 0 with an error if it is null; otherwise it acts on it. Every handler that changes
 * state then calls sync, sending the node set and point count to that player's client, before
 * reporting to both the source and the target.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeSync;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * /skillpoints give|set|get|reset <joueur> [montant]
 *
 * Réservé aux joueurs avec droits OP (niveau 2).
 */
public class CommandSkillPoints {

    /**
     * Amount bounds come from the integer argument types. give accepts 1 to 9999, so zero or
     * negative grants fail at parse time, while set accepts 0 to 9999, so points can be cleared.
     * Permission level 2 is required for every branch.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("skillpoints")
                .requires(cs -> cs.func_197034_c(2))

                // /skillpoints give <player> <amount>
                .then(Commands.func_197057_a("give")
                    .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1, 9999))
                            .executes(ctx -> {
                                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                                int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                return givePoints(ctx.getSource(), target, amount);
                            })
                        )
                    )
                )

                // /skillpoints set <player> <amount>
                .then(Commands.func_197057_a("set")
                    .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(0, 9999))
                            .executes(ctx -> {
                                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                                int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                return setPoints(ctx.getSource(), target, amount);
                            })
                        )
                    )
                )

                // /skillpoints get <player>
                .then(Commands.func_197057_a("get")
                    .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(ctx -> {
                            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                            return getPoints(ctx.getSource(), target);
                        })
                    )
                )

                // /skillpoints reset <player>
                .then(Commands.func_197057_a("reset")
                    .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(ctx -> {
                            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                            return resetSkills(ctx.getSource(), target);
                        })
                    )
                )
        );
    }

    /**
     * The total in both messages is read back with getSkillPoints after addSkillPoints and sync.
     * It therefore shows the stored count after the change, not just the amount given.
     */
    private static int givePoints(CommandSource src, ServerPlayerEntity target, int amount) {
        PlayerResources res = PlayerResources.get(target);
        if (res == null) {
            src.func_197021_a(new StringTextComponent(
                "§cCould not find PlayerResources for " + target.func_200200_C_().getString()));
            return 0;
        }
        res.addSkillPoints(amount);
        sync(target, res);
        src.func_197030_a(new StringTextComponent(
            "§a+§f" + amount + " §askill point(s) given to §f" +
            target.func_200200_C_().getString() + " §7(total: §f" + res.getSkillPoints() + "§7)"),
            true);
        target.func_145747_a(new StringTextComponent(
            "§a§l+" + amount + " §r§aSkill Point(s) received! §7(total: §f" + res.getSkillPoints() + "§7)"),
            target.func_110124_au());
        return 1;
    }

    /**
     * Overwrites the count. Unlike givePoints, the messages echo the requested amount rather than
     * reading the total back.
     */
    private static int setPoints(CommandSource src, ServerPlayerEntity target, int amount) {
        PlayerResources res = PlayerResources.get(target);
        if (res == null) {
            src.func_197021_a(new StringTextComponent(
                "§cCould not find PlayerResources for " + target.func_200200_C_().getString()));
            return 0;
        }
        res.setSkillPoints(amount);
        sync(target, res);
        src.func_197030_a(new StringTextComponent(
            "§eSkill points of §f" + target.func_200200_C_().getString() +
            " §eset to §f" + amount), true);
        target.func_145747_a(new StringTextComponent(
            "§eYour skill points have been set to §f" + amount),
            target.func_110124_au());
        return 1;
    }

    /**
     * A read-only query whose result is the point count itself rather than 1. A player with 0
     * points therefore returns 0, the same value the missing-resources branch returns.
     */
    private static int getPoints(CommandSource src, ServerPlayerEntity target) {
        PlayerResources res = PlayerResources.get(target);
        if (res == null) {
            src.func_197021_a(new StringTextComponent(
                "§cCould not find PlayerResources for " + target.func_200200_C_().getString()));
            return 0;
        }
        src.func_197030_a(new StringTextComponent(
            "§f" + target.func_200200_C_().getString() + " §7has §f" + res.getSkillPoints() +
            " §7skill point(s) — §f" + res.getUnlockedSkillNodes().size() + " §7node(s) unlocked"),
            false);
        return res.getSkillPoints();
    }

    private static int resetSkills(CommandSource src, ServerPlayerEntity target) {
        PlayerResources res = PlayerResources.get(target);
        if (res == null) {
            src.func_197021_a(new StringTextComponent(
                "§cCould not find PlayerResources for " + target.func_200200_C_().getString()));
            return 0;
        }
        // Order matters here: the root node is re-added only after clearUnlockedSkillNodes, since
        // adding it first would let the clear remove it again. Points are set to 0 outright, with
        // nothing refunded for cleared nodes.
        res.clearUnlockedSkillNodes();
        res.setSkillPoints(0);
        res.unlockSkillNode("root"); // le nœud racine est toujours débloqué
        sync(target, res);
        src.func_197030_a(new StringTextComponent(
            "§cSkill tree reset for §f" + target.func_200200_C_().getString()), true);
        target.func_145747_a(new StringTextComponent(
            "§cYour skill tree has been reset."), target.func_110124_au());
        return 1;
    }

    /**
     * Sends the full unlocked-node set and the point count to this one player. Each state-changing
     * handler calls it after its change and before the feedback messages.
     */
    private static void sync(ServerPlayerEntity player, PlayerResources res) {
        SlayCraftMod.NETWORK.send(
            PacketDistributor.PLAYER.with(() -> player),
            new PacketSkillTreeSync(res.getUnlockedSkillNodes(), res.getSkillPoints()));
    }
}
