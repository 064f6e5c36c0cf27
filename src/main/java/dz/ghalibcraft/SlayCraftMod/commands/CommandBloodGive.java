package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.events.RaceChangeHandler;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenRaceMenu;
import dz.ghalibcraft.SlayCraftMod.ranks.DemonRank;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Commande : /sangdemoniaque <cible>
 *
 * Un démon dont le rang permet de donner son sang peut transformer un autre joueur.
 * Résultat : la cible devient démon, sa respiration et ses formes sont réinitialisées.
 */
public class CommandBloodGive {

    /**
     * No permission requirement; any player may run it, and the checks in execute decide whether
     * it succeeds.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("sangdemoniaque")
                .then(Commands.func_197056_a("cible", EntityArgument.func_197096_c())
                .executes(ctx -> execute(ctx.getSource(), EntityArgument.func_197089_d(ctx, "cible")))));
    }

    /**
     * Each check fails with a message to the donor and returns 0, before anything is changed. The
     * order matters: donor data, donor class, rank, self-target, target data, target class.
     */
    private static int execute(CommandSource source, ServerPlayerEntity target) throws CommandSyntaxException {
        ServerPlayerEntity donor = source.func_197035_h();

        PlayerResources donorRes = PlayerResources.get(donor);
        if (donorRes == null) {
            donor.func_145747_a(new StringTextComponent("§cErreur : données introuvables."), donor.func_110124_au());
            return 0;
        }

        // Vérifie que le donneur est un démon
        if (donorRes.getPlayerClass() != PlayerClass.DEMON) {
            donor.func_145747_a(new StringTextComponent("§cSeul un démon peut donner son sang."), donor.func_110124_au());
            return 0;
        }

        // Vérifie le rang du donneur
        DemonRank donorRank = DemonRank.fromLevel(donorRes.getLevel());
        // DemonRank.fromLevel decides eligibility; the level 36 in the message is text only and
        // must be kept in line with canGiveBlood by hand.
        if (!donorRank.canGiveBlood()) {
            donor.func_145747_a(new StringTextComponent(
                    "§cVous devez atteindre §4Lune Inférieure III §c(niveau 36) pour donner votre sang.\n" +
                    "§7Rang actuel : §f" + donorRank.getDisplayName() + " §7(niveau §f" + donorRes.getLevel() + "§7)"),
                    donor.func_110124_au());
            return 0;
        }

        // Vérifie que le donneur n'est pas le même que la cible
        if (donor.func_110124_au().equals(target.func_110124_au())) {
            donor.func_145747_a(new StringTextComponent("§cVous ne pouvez pas vous transformer vous-même."), donor.func_110124_au());
            return 0;
        }

        // Vérifie la cible
        PlayerResources targetRes = PlayerResources.get(target);
        if (targetRes == null) {
            donor.func_145747_a(new StringTextComponent("§cErreur : données cible introuvables."), donor.func_110124_au());
            return 0;
        }

        // Vérifie que la cible n'est pas déjà démon
        if (targetRes.getPlayerClass() == PlayerClass.DEMON) {
            donor.func_145747_a(new StringTextComponent("§c" + target.func_200200_C_().getString() + " est déjà un démon."), donor.func_110124_au());
            return 0;
        }

        // ── Transformation de la cible ──────────────────────────────────
        // Comme /slayeradmin race : changeRace remet à zéro respiration, formes et arbre, retire les
        // effets et synchronise ; puis le client de la cible ouvre le choix de l'art sanguinaire.
        RaceChangeHandler.changeRace(target, PlayerClass.DEMON);
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> target), new PacketOpenRaceMenu(PlayerClass.DEMON));

        // ── Messages ────────────────────────────────────────────────────
        donor.func_145747_a(new StringTextComponent(
                "§4Vous avez donné votre sang à §c" + target.func_200200_C_().getString() + " §4— il est désormais un démon !"),
                donor.func_110124_au());

        target.func_145747_a(new StringTextComponent(
                "§4☽ §c" + donor.func_200200_C_().getString() + " §4vous a transmis son sang démoniaque.\n" +
                "§cVous êtes désormais un §4DÉMON§c. La lumière du soleil vous brûlera."),
                target.func_110124_au());

        // Message public aux joueurs proches (64 blocs)
        String broadcast = "§4☽ §c" + target.func_200200_C_().getString() +
                " §7a été transformé en démon par §c" + donor.func_200200_C_().getString() + " §4☽";
        // Donor and target are left out, as they already got their own messages; other online
        // players within 64 blocks of the target get the broadcast. The distance check does not
        // compare dimensions.
        for (ServerPlayerEntity nearby : target.func_184102_h().func_184103_al().func_181057_v()) {
            if (!nearby.func_110124_au().equals(donor.func_110124_au())
                    && !nearby.func_110124_au().equals(target.func_110124_au())
                    && nearby.func_70032_d(target) <= 64.0f) {
                nearby.func_145747_a(new StringTextComponent(broadcast), nearby.func_110124_au());
            }
        }

        return 1;
    }
}
