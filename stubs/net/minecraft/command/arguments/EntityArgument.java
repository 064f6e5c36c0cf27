// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.command.arguments;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.entity.player.ServerPlayerEntity;

/** One online player, by name (any case) or "@s" for the player running the command. Parsed as the typed word. */
public class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {}

    /** player */
    public static EntityArgument func_197096_c() { return new EntityArgument(); }

    /** getPlayer */
    public static ServerPlayerEntity func_197089_d(CommandContext<CommandSource> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSource source = context.getSource();
        // Only @s is resolved here; any other selector is matched as a player name and fails.
        if (target.equals("@s")) return source.func_197035_h();
        if (source.func_197028_i() != null) {
            for (ServerPlayerEntity player : source.func_197028_i().func_184103_al().func_181057_v()) {
                if (player.func_200200_C_().getString().equalsIgnoreCase(target)) return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWord();
        if (word.isEmpty()) throw reader.error("Invalid name or UUID");
        return word;
    }

    @Override public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> names = new ArrayList<>();
        names.add("@s");
        if (context.getSource() instanceof CommandSource && ((CommandSource) context.getSource()).func_197028_i() != null) {
            for (ServerPlayerEntity player : ((CommandSource) context.getSource()).func_197028_i().func_184103_al().func_181057_v()) {
                names.add(player.func_200200_C_().getString());
            }
        }
        return ISuggestionProvider.func_197005_b(names, builder);
    }
}
