// Stand-in for Brigadier's CommandDispatcher: registers command trees, runs a command line and offers completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    /** How far a line parsed: the last node reached, its arguments, the cursor, and why it stopped. */
    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, int cursor, CommandSyntaxException error) {
    }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, new StringReader(input), new HashMap<>(), source);
        if (parse.cursor() < input.length() && parse.error() != null) throw parse.error();
        if (parse.cursor() < input.length() || parse.node().getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return parse.node().getCommand().run(new CommandContext<>(source, parse.arguments()));
    }

    /** The completions for the last word of the input, from the node that the words before it reach. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Brigadier's version takes parsed ParseResults and does not throw, while this one takes
        // the raw line and a source.
        int start = input.lastIndexOf(' ') + 1;
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        Parse<S> parse = parse(root, new StringReader(input.substring(0, start)), new HashMap<>(), source);
        if (parse.cursor() < start) return builder.buildFuture();
        for (CommandNode<S> child : parse.node().getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.isLiteral()) {
                // The literal is matched case-sensitively here, whereas Brigadier's literal nodes
                // compare the lower-cased text.
                if (child.getName().startsWith(builder.getRemaining())) builder.suggest(child.getName());
            } else if (child.getSuggestions() != null) {
                child.getSuggestions().getSuggestions(new CommandContext<>(source, parse.arguments()), builder);
            }
        }
        return builder.buildFuture();
    }

    /** Tries the usable children in turn; the first that reads the whole line wins, else the one that read furthest. */
    private Parse<S> parse(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source) {
        int start = reader.getCursor();
        Parse<S> best = new Parse<>(node, arguments, start, null);
        if (!reader.canRead()) return best;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                if (best.cursor() == start && best.error() == null) best = new Parse<>(node, arguments, start, e);
                continue;
            }
            if (reader.canRead()) reader.skip();
            Parse<S> result = parse(child, reader, childArguments, source);
            if (result.cursor() == reader.getString().length()) return result;
            if (result.cursor() > best.cursor()) best = result;
        }
        return best;
    }
}
