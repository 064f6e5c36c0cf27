/*
 * Registers /spawntrainer, which maps a type name onto a TrainerType and spawns a TrainerEntity of
 * that type at the command source's block. Suggestions and the error text both list the
 * lower-cased enum names, and parsing upper-cases the input, so any suggested name is accepted.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dz.ghalibcraft.SlayCraftMod.entities.TrainerEntity;
import dz.ghalibcraft.SlayCraftMod.registry.ModEntities;
import dz.ghalibcraft.SlayCraftMod.training.TrainerType;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * /spawntrainer <type>   — OP only (niveau 2)
 */
public class CommandSpawnTrainer {

    /**
     * Names are drawn from TrainerType.VALUES on each suggestion request.
     */
    private static final SuggestionProvider<CommandSource> SUGGESTIONS = (ctx, builder) ->
            ISuggestionProvider.func_197005_b(
                    Arrays.stream(TrainerType.VALUES)
                            .map(t -> t.name().toLowerCase())
                            .collect(Collectors.toList()),
                    builder
            );

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("spawntrainer")
                        .requires(src -> src.func_197034_c(2))
                        .then(Commands.func_197056_a("type", StringArgumentType.word())
                                .suggests(SUGGESTIONS)
                                .executes(ctx -> execute(
                                        ctx.getSource(),
                                        StringArgumentType.getString(ctx, "type")
                                ))
                        )
        );
    }

    private static int execute(CommandSource src, String typeName) {
        TrainerType trainerType;
        try {
            // Upper-casing makes the match case-insensitive. A name matching no constant throws
            // IllegalArgumentException, which is turned into an error listing the valid types and
            // a result of 0.
            trainerType = TrainerType.valueOf(typeName.toUpperCase());
        } catch (IllegalArgumentException e) {
            src.func_197021_a(new StringTextComponent(
                    "§cType inconnu : \"" + typeName + "\". Types : " +
                            Arrays.stream(TrainerType.VALUES)
                                    .map(t -> t.name().toLowerCase())
                                    .collect(Collectors.joining(", "))
            ));
            return 0;
        }

        // Non-server worlds return 0 without a message.
        if (!(src.func_197023_e() instanceof ServerWorld)) return 0;
        ServerWorld world = (ServerWorld) src.func_197023_e();

        BlockPos pos = src.func_197022_f() != null
                ? src.func_197022_f().func_233580_cy_()
                : new BlockPos(src.func_197036_d());

        TrainerEntity trainer = new TrainerEntity(ModEntities.TRAINER.get(), world);
        // The type is set before the entity is added to the world.
        trainer.setTrainerType(trainerType);
        // Adding 0.5 to x and z centres the trainer on the block instead of its corner.
        trainer.func_70012_b(
                pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5,
                0.0F, 0.0F
        );
        world.func_217376_c(trainer);

        // The feedback uses the type's displayName field rather than the enum name.
        src.func_197030_a(
                new StringTextComponent("§a[SlayCraft] Maître " + trainerType.displayName + " §aspawné."),
                true
        );
        return 1;
    }
}
