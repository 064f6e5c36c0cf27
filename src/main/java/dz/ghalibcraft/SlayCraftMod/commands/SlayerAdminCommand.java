/*
 * Gives operators three tools: switching a player between the DEMON and SLAYER classes, adding XP,
 * and adding levels. register wires each branch of the command tree to one handler. changeRace
 * hands the class switch to RaceChangeHandler and then sends PacketOpenRaceMenu, so the target's
 * client opens the selection screen for the new class. giveXP and giveLevel add to the value
 * stored in PlayerResources and resync it with syncToClient. Each handler reports the result to
 * the sender and sends the target a message of its own.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.events.RaceChangeHandler;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenRaceMenu;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * /slayeradmin race <demon|slayer> <player>  -> change la race d'un joueur
 *                                                ET ouvre automatiquement le choix de souffle/sang
 * /slayeradmin xpgive <amount> <player>  -> donne de l'XP a un joueur
 * /slayeradmin levelgive <amount> <player> -> donne des niveaux a un joueur
 *
 * Exemple :
 *   /slayeradmin race slayer <joueur>   -> devient Slayer, ouvre l'ecran respiration
 *   /slayeradmin xpgive 1000 <joueur>   -> +1000 XP
 *   /slayeradmin levelgive 5 <joueur>   -> +5 niveaux
 */
public class SlayerAdminCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("slayeradmin")
                .requires(cs -> cs.func_197034_c(2))

                // /slayeradmin race <demon|slayer> <player>
                .then(Commands.func_197057_a("race")
                    .then(Commands.func_197057_a("demon")
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                            .executes(ctx -> changeRace(ctx, PlayerClass.DEMON))
                        )
                    )
                    .then(Commands.func_197057_a("slayer")
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                            .executes(ctx -> changeRace(ctx, PlayerClass.SLAYER))
                        )
                    )
                )

                // /slayeradmin xpgive <amount> <player>
                .then(Commands.func_197057_a("xpgive")
                    .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1))
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                            .executes(ctx -> {
                                int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                                // The command's result is what giveXP returns: the amount given on
                                // success, or 0 when the target has no resource data.
                                return giveXP(ctx.getSource(), target, amount);
                            })
                        )
                    )
                )

                // /slayeradmin levelgive <amount> <player>
                .then(Commands.func_197057_a("levelgive")
                    .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1))
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                            .executes(ctx -> {
                                int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                                return giveLevel(ctx.getSource(), target, amount);
                            })
                        )
                    )
                )
        );
    }

    // ── Changement de race + ouverture auto du choix de sang/souffle ──────────

    private static int changeRace(CommandContext<CommandSource> ctx, PlayerClass newClass)
            throws CommandSyntaxException {
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
        CommandSource src = ctx.getSource();

        // The old class is captured before the switch so the sender's message can show the
        // transition. A null class is printed as "?".
        PlayerClass oldClass = PlayerResources.get(target).getPlayerClass();
        // The switch happens before the menu packet is sent, so the screen the client opens
        // matches a class the server already holds.
        RaceChangeHandler.changeRace(target, newClass);

        // Ouvre directement l'ecran de choix de souffle/sang sur le client du joueur
        SlayCraftMod.NETWORK.send(
            PacketDistributor.PLAYER.with(() -> target),
            new PacketOpenRaceMenu(newClass)
        );

        src.func_197030_a(new StringTextComponent(
            "\u00a7a[slayeradmin] \u00a7fRace de \u00a7e"
            + target.func_200200_C_().getString()
            + " \u00a77: \u00a7f" + (oldClass == null ? "?" : oldClass.name())
            + " \u00a7a\u2192 \u00a7f" + newClass.name()
            + " \u00a77(arbre de comp\u00e9tences r\u00e9initialis\u00e9, points rembours\u00e9s)"
        ), true);

        // The target is asked to choose a blood art when the new class is DEMON, and a breathing
        // style for any other class.
        target.func_145747_a(new StringTextComponent(
            "\u00a7eUn administrateur a chang\u00e9 votre race en \u00a7f" + newClass.name()
            + "\u00a7e. Choisissez votre "
            + (newClass == PlayerClass.DEMON ? "art sanguinaire" : "respiration") + "."
        ), target.func_110124_au());

        // This returns 1 even when newClass equals oldClass; the handler has no check for a no-op
        // change.
        return 1;
    }

    // ── Donner de l'XP ────────────────────────────────────────────────────────

    private static int giveXP(CommandSource src, ServerPlayerEntity target, int amount) {
        PlayerResources res = PlayerResources.get(target);
        if (res == null) {
            src.func_197021_a(new StringTextComponent(
                "\u00a7cDonn\u00e9es introuvables pour \u00a7f" + target.func_200200_C_().getString()));
            return 0;
        }

        // The amount is added to the stored XP rather than replacing it. For example, 250 stored
        // plus xpgive 1000 stores 1250, and syncToClient then pushes that value so the client
        // display matches.
        res.setXP(res.getXP() + amount);
        res.syncToClient(target);

        // The total is read back after setXP, so the message shows the value as stored.
        src.func_197030_a(new StringTextComponent(
            "\u00a7a+\u00a7f" + amount + " \u00a7aXP \u00e0 \u00a7f"
            + target.func_200200_C_().getString()
            + " \u00a77(total: \u00a7f" + res.getXP() + "\u00a77)"
        ), true);

        target.func_145747_a(new StringTextComponent(
            "\u00a7a\u00a7l+" + amount + " \u00a7r\u00a7aXP re\u00e7u!"
        ), target.func_110124_au());

        // Returning the amount makes the command's numeric result equal the XP given, for example
        // 1000 for xpgive 1000.
        return amount;
    }

    // ── Donner des niveaux ────────────────────────────────────────────────────

    private static int giveLevel(CommandSource src, ServerPlayerEntity target, int amount) {
        PlayerResources res = PlayerResources.get(target);
        if (res == null) {
            src.func_197021_a(new StringTextComponent(
                "\u00a7cDonn\u00e9es introuvables pour \u00a7f" + target.func_200200_C_().getString()));
            return 0;
        }

        // Levels are raised directly and XP is not touched. For example, level 3 plus levelgive 5
        // stores 8, which both messages below report as the total.
        res.setLevel(res.getLevel() + amount);
        res.syncToClient(target);

        src.func_197030_a(new StringTextComponent(
            "\u00a7a+\u00a7f" + amount + " \u00a7aLevel \u00e0 \u00a7f"
            + target.func_200200_C_().getString()
            + " \u00a77(total: \u00a7f" + res.getLevel() + "\u00a77)"
        ), true);

        target.func_145747_a(new StringTextComponent(
            "\u00a7a\u00a7l+" + amount + " \u00a7r\u00a7aNiveau(x) re\u00e7u(s)! \u00a77(total: \u00a7f"
            + res.getLevel() + "\u00a77)"
        ), target.func_110124_au());

        // As with giveXP, the command's result is the number of levels added, not the new total.
        return amount;
    }
}
