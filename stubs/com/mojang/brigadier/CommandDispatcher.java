// Stand-in for Mojang's Brigadier: only what SlayCraftMod calls.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * The command tree. A line is read word by word from the root: at each node the literal child
 * named by the next word is taken, else each argument child is tried in turn; children whose
 * requirement fails for the source are hidden. The node reached at the end of the line must have
 * a command, which is run with the parsed arguments.
 */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    /** Parses the line (no leading '/') and runs its command; returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = parse(root, reader, source, arguments);
        // Runs one command; redirects and forks, which Brigadier follows, are not handled.
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    /** Reads the rest of the line below node; returns the node that ends it, filling arguments. */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) throw reader.error(UNKNOWN);
            return node;
        }
        if (node != root) {
            if (reader.peek() != ' ') throw reader.error("Expected whitespace to end one argument, but found trailing data");
            reader.skip();
            if (!reader.canRead()) throw reader.error(UNKNOWN);
        }
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        // The first child whose subtree parses wins; Brigadier parses every candidate and ranks
        // the results.
        for (CommandNode<S> child : candidates(node, reader, source)) {
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                if (!child.parse(reader, childArguments)) continue;
                CommandNode<S> end = parse(child, reader, source, childArguments);
                arguments.putAll(childArguments);
                return end;
            } catch (CommandSyntaxException e) {
                // Keeps the error that got furthest; Brigadier throws a generic incorrect-argument
                // error when several children fail.
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        if (best != null) throw best;
        reader.setCursor(start);
        reader.readWord();
        throw reader.error(UNKNOWN);
    }

    /** The usable literal child named by the next word if there is one, else the usable argument children. */
    private List<CommandNode<S>> candidates(CommandNode<S> node, StringReader reader, S source) {
        int start = reader.getCursor();
        String word = reader.readWord();
        reader.setCursor(start);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode) {
                if (child.getName().equals(word)) return List.of(child);
            } else {
                arguments.add(child);
            }
        }
        return arguments;
    }

    /** Completions for the last word of the input (which may be empty, after a space). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<String> texts = new ArrayList<>();
        suggest(root, new StringReader(input), source, new LinkedHashMap<>(), texts);
        return CompletableFuture.completedFuture(new Suggestions(texts));
    }

    private void suggest(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, List<String> texts) {
        int start = reader.getCursor();
        boolean lastWord = reader.getString().indexOf(' ', start) < 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            boolean parsed;
            try {
                parsed = child.parse(reader, childArguments);
            } catch (CommandSyntaxException e) {
                parsed = false;
            }
            try {
                if (parsed && reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    suggest(child, reader, source, childArguments, texts);
                } else if (lastWord) {
                    SuggestionsBuilder builder = new SuggestionsBuilder(reader.getString(), start);
                    texts.addAll(child.listSuggestions(new CommandContext<>(source, reader.getString(), arguments), builder).join().getList());
                }
            } catch (CommandSyntaxException e) {
                // no completions from this child
            }
        }
    }
}
