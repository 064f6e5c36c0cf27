/*
 * Registers /spawnquestgiver, which creates an EntityQuestGiver bound to a quest ID at the command
 * source's position. Tab completion lists the quest IDs that QuestManager holds.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;
import dz.ghalibcraft.SlayCraftMod.registry.ModEntities;

import java.util.concurrent.CompletableFuture;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class CommandSpawnQuestGiver {
    /**
     * Suggestions are built on each request from QuestManager.INSTANCE, so they list whatever
     * quests are registered at that moment.
     */
    private static final SuggestionProvider<CommandSource> QUEST_ID_SUGGESTIONS = (context, builder) -> suggestQuests(builder);

    /**
     * StringArgumentType.string() reads one word or a quoted string, so an ID containing spaces
     * must be quoted. Permission level 2 is required.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("spawnquestgiver")
                .requires(source -> source.func_197034_c(2)) //Have Permission Level 2
                .then(Commands.func_197056_a("questId", StringArgumentType.string()).suggests(QUEST_ID_SUGGESTIONS)
                        .executes(context -> {
                            String questId = StringArgumentType.getString(context, "questId");
                            return spawnQuestGiver(context.getSource(), questId);
                        })));
    }

    private static CompletableFuture<Suggestions> suggestQuests(SuggestionsBuilder builder) {
        for (Quest quest : QuestManager.INSTANCE.getQuests().values()) {
            builder.suggest(quest.getQuestID());
        }
        return builder.buildFuture();
    }

    private static int spawnQuestGiver(CommandSource source, String questId) {
        // Outside a ServerWorld the command returns 0 without any message.
        if (!(source.func_197023_e() instanceof ServerWorld)) return 0;
        ServerWorld world = (ServerWorld) source.func_197023_e();
        // With an entity source, the giver spawns at that entity's block position; otherwise the
        // source's position vector is converted to a block position.
        BlockPos pos = source.func_197022_f() != null
                ? source.func_197022_f().func_233580_cy_()
                : new BlockPos(source.func_197036_d());
        EntityQuestGiver questGiver = new EntityQuestGiver(ModEntities.QUEST_GIVER.get(), world);
        if (questGiver != null) {
            // Coordinates are the block's corner, with no half-block offset and zero yaw and
            // pitch.
            questGiver.func_70012_b(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), 0.0F, 0.0F);
            questGiver.setQuest(QuestManager.INSTANCE.getQuestById(questId));
            // Besides setQuest, the ID is handed to the entity in a CompoundNBT under the key
            // questId through func_70037_a, so state read from NBT carries the same ID.
            CompoundNBT nbt = new CompoundNBT();
            nbt.func_74778_a("questId", questId);
            questGiver.func_70037_a(nbt);
            world.func_217376_c(questGiver);
            source.func_197030_a(new StringTextComponent("Spawned Quest Giver with Quest: " + questId), true);
            return 1;
        }
        return 0;
    }
}
