/*
 * Provides the operator-only /breathing command, which reads and edits the breathing technique and
 * level stored in the invoking player's own PlayerResources. Brigadier routes set, levelup, info
 * and remove to separate handlers. Each handler looks up PlayerResources and stops with an error
 * message and a 0 result if it is absent. The three handlers that change data write the new type
 * or level, then call syncToClient so the client's copy matches. BreathHelper.getMaxLevel supplies
 * the cap that set, levelup and info compare against, and BreathType.NONE stands for having no
 * technique.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.utils.BreathHelper;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

public class CommandBreathing {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // Omitting the level after set runs setBreathing with level 1. An explicit level is parsed
        // with a minimum of 1, so Brigadier rejects 0 or negative values before setBreathing ever
        // runs.
        dispatcher.register(Commands.func_197057_a("breathing")
            .requires(source -> source.func_197034_c(2)) // OP only
            
            .then(Commands.func_197057_a("set")
                .then(Commands.func_197056_a("type", StringArgumentType.word())
                    .executes(ctx -> setBreathing(ctx, 1))
                    .then(Commands.func_197056_a("level", IntegerArgumentType.integer(1))
                        .executes(ctx -> setBreathing(ctx, 
                            IntegerArgumentType.getInteger(ctx, "level")
                        ))
                    )
                )
            )
            
            .then(Commands.func_197057_a("levelup")
                .executes(CommandBreathing::levelUpBreathing)
            )
            
            .then(Commands.func_197057_a("info")
                .executes(CommandBreathing::showBreathingInfo)
            )
            
            .then(Commands.func_197057_a("remove")
                .executes(CommandBreathing::removeBreathing)
            )
        );
    }

    private static int setBreathing(CommandContext<CommandSource> ctx, int level) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String typeString = StringArgumentType.getString(ctx, "type");
        
        try {
            // The argument is upper-cased before valueOf, so "water" and "Water" both resolve to
            // WATER. An unknown name throws IllegalArgumentException, which the catch below
            // handles.
            BreathType breathType = BreathType.valueOf(typeString.toUpperCase());
            
            PlayerResources resources = PlayerResources.get(player);
            if (resources == null) {
                player.func_145747_a(new StringTextComponent("§cErreur: PlayerResources non trouvé!"), player.func_110124_au());
                return 0;
            }
            
            int maxLevel = BreathHelper.getMaxLevel(breathType);
            // The cap is skipped for NONE, so /breathing set none 7 stores level 7. For any other
            // type with a max of 5, level 6 is refused and level 5 is accepted.
            if (breathType != BreathType.NONE && level > maxLevel) {
                player.func_145747_a(new StringTextComponent("§cNiveau trop élevé! Maximum pour " + breathType.getDisplayName() + ": §f" + maxLevel), player.func_110124_au());
                return 0;
            }
            
            // Type and level are both written before the single syncToClient call, so that one
            // sync covers both changes.
            resources.setBreathType(breathType);
            resources.setBreathLevel(level);
            resources.syncToClient(player);
            
            player.func_145747_a(
                new StringTextComponent("§a§l✓ Technique de Respiration Définie!")
                    .func_240702_b_("\n§eType: §f" + breathType.getDisplayName())
                    .func_240702_b_("\n§eNiveau: §f" + level + "/" + maxLevel),
                player.func_110124_au()
            );
            
            return 1;
            
        } catch (IllegalArgumentException e) {
            player.func_145747_a(
                new StringTextComponent("§cType de respiration invalide!")
                    .func_240702_b_("\n§7Types disponibles: ")
                    .func_240702_b_("\n§eWATER, FLAME, THUNDER, WIND, STONE")
                    .func_240702_b_("\n§eMIST, SERPENT, LOVE, INSECT, SOUND")
                    .func_240702_b_("\n§eMOON, TANJIRO, NONE"),
                player.func_110124_au()
            );
            return 0;
        }
    }

    private static int levelUpBreathing(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) {
            player.func_145747_a(new StringTextComponent("§cErreur: PlayerResources non trouvé!"), player.func_110124_au());
            return 0;
        }
        
        BreathType breathType = resources.getBreathType();
        
        if (breathType == BreathType.NONE) {
            player.func_145747_a(new StringTextComponent("§cVous n'avez pas de technique de respiration!"), player.func_110124_au());
            return 0;
        }
        
        int currentLevel = resources.getBreathLevel();
        int maxLevel = BreathHelper.getMaxLevel(breathType);
        
        // Using >= also refuses a stored level that is already above the cap, so levelup never
        // raises it further.
        if (currentLevel >= maxLevel) {
            player.func_145747_a(new StringTextComponent("§cVous avez déjà atteint le niveau maximum! §7(" + maxLevel + ")"), player.func_110124_au());
            return 0;
        }
        
        resources.incrementBreathLevel();
        resources.syncToClient(player);
        
        player.func_145747_a(
            new StringTextComponent("§a§l✓ Niveau de Respiration Augmenté!")
                .func_240702_b_("\n§e" + breathType.getDisplayName())
                .func_240702_b_("\n§7Niveau: §f" + (currentLevel + 1) + "/" + maxLevel),
            player.func_110124_au()
        );
        
        return 1;
    }

    private static int showBreathingInfo(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) {
            player.func_145747_a(new StringTextComponent("§cErreur: PlayerResources non trouvé!"), player.func_110124_au());
            return 0;
        }
        
        BreathType breathType = resources.getBreathType();
        int level = resources.getBreathLevel();
        // The cap is looked up before the NONE check, so getMaxLevel is also called for NONE even
        // though that branch doesn't use the result.
        int maxLevel = BreathHelper.getMaxLevel(breathType);
        
        if (breathType == BreathType.NONE) {
            player.func_145747_a(
                new StringTextComponent("\u00a7c\u00a7l\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                    .func_240702_b_("\n§7Vous n'avez pas de technique de respiration.")
                    .func_240702_b_("\n§7Utilisez §e/breathing set <type>§7 pour en obtenir une.")
                    .func_240702_b_("\n\u00a7c\u00a7l\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"),
                player.func_110124_au()
            );
            // Having no technique returns 0 even though a message was sent, so the command reports
            // failure to its caller.
            return 0;
        }
        
        player.func_145747_a(
            new StringTextComponent("§a§l━━━━━ TECHNIQUE DE RESPIRATION ━━━━━")
                .func_240702_b_("\n§eType: §f" + breathType.getDisplayName())
                .func_240702_b_("\n§eNiveau: §f" + level + " §7/ §f" + maxLevel)
                .func_240702_b_("\n§eProgression: §f" + String.format("%.1f%%", (level * 100.0 / maxLevel)))
                .func_240702_b_("\n\u00a7a\u00a7l\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"),
            player.func_110124_au()
        );
        
        return 1;
    }

    private static int removeBreathing(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) {
            player.func_145747_a(new StringTextComponent("§cErreur: PlayerResources non trouvé!"), player.func_110124_au());
            return 0;
        }
        
        // Removal resets the level to 1, the same value set uses when no level is given. It
        // returns 1 even if the player already had NONE.
        resources.setBreathType(BreathType.NONE);
        resources.setBreathLevel(1);
        resources.syncToClient(player);
        
        player.func_145747_a(
            new StringTextComponent("§c§l✗ Technique de Respiration Supprimée"),
            player.func_110124_au()
        );
        
        return 1;
    }
}
