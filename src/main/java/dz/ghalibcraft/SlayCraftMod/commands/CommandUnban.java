/*
 * Clears a player's ban expiry and death count on demand, then pushes the updated state to that
 * player's client. register builds a command that takes one player argument; its handler resolves
 * the target and calls unban. unban reads the target's PlayerResources, resets the two values,
 * sends a SyncPlayerDataPacket built from the resource getters, and then reports to both the
 * sender and the target.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.SyncPlayerDataPacket;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * /smcunban <player>
 * Débannit un joueur et remet son compteur de morts à zéro.
 * Requiert le niveau de permission 2 (opérateur).
 */
public class CommandUnban {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("smcunban")
            .requires(cs -> cs.func_197034_c(2))
            .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                .executes(ctx -> {
                    ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                    // The command's result is unban's return value: 1 after a reset, 0 when the
                    // target has no resource data.
                    return unban(ctx.getSource(), target);
                })
            )
        );
    }

    private static int unban(CommandSource src, ServerPlayerEntity target) {
        PlayerResources res = PlayerResources.get(target);
        // When no data is found, the command ends with an error message to the sender and leaves
        // the player unchanged.
        if (res == null) {
            src.func_197021_a(new StringTextComponent("§cCould not find data for " + target.func_200200_C_().getString()));
            return 0;
        }

        // Both resets happen before the packet is built, so its ban expiry and death count fields
        // carry the cleared values rather than the old ones.
        res.setBanExpirationTime(0L);
        res.resetDeathCount();

        // The packet goes only to the target. Its arguments are passed by position, so their order
        // must follow the packet's constructor exactly.
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> target),
            new SyncPlayerDataPacket(res.getLevel(), res.getXP(), res.isFirstTime(),
                res.getPlayerClass(), res.getSkills(), res.getSkillPoints(),
                res.getBreathType(), res.getHighestBreathForm(),
                res.getSelectedBreathForm(), res.getStamina(), res.getMaxStamina(),
                res.getDeathCount(), res.getBanExpirationTime(),
                res.isRPBanned(), res.getRevealProgress(),
                res.getRevealStartTime(), res.getDemonType()));

        src.func_197030_a(new StringTextComponent("§a" + target.func_200200_C_().getString()
            + " has been unbanned and death count reset."), true);

        target.func_145747_a(new StringTextComponent("§aYou have been unbanned. You can play again!"),
            target.func_110124_au());
        return 1;
    }
}
