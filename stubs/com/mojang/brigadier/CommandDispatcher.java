// Stand-in for Brigadier's CommandDispatcher (com.mojang.brigadier), not the real library: a small working replacement written for this project's build.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Unlike Brigadier, which merges a re-registered literal's children into the existing
        // node, this stub drops the old tree entirely.
        roots.put(command.getLiteral(), command); // same name again replaces the old tree
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new LinkedHashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, source, args, false);
        if (node.getCommand() == null) {
            throw error("Incomplete command", input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        String partial = input.substring(start).toLowerCase(Locale.ROOT);
        Map<String, Object> args = new LinkedHashMap<>();
        ArgumentBuilder<S, ?> node;
        try {
            node = walk(input.substring(0, start), source, args, true);
        } catch (CommandSyntaxException e) {
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        Set<String> result = new LinkedHashSet<>();
        for (ArgumentBuilder<S, ?> child : childrenOf(node)) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(partial)) {
                    result.add(literal.getLiteral());
                }
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                @SuppressWarnings("unchecked") // the argument is a child in this dispatcher's tree, so its source type is S
                SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
                if (provider == null) {
                    continue;
                }
                try {
                    result.addAll(provider.getSuggestions(new CommandContext<>(source, args),
                        new SuggestionsBuilder(input, start)).join().getList());
                } catch (CommandSyntaxException | RuntimeException e) {
                    // a failing provider just contributes nothing
                }
            }
        }
        // The stub keeps suggestions in the order found, literals first and then provider results,
        // with duplicates dropped. Brigadier sorts merged suggestions case-insensitively.
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(result)));
    }

    // Walks the input from the root; returns the node reached (null = root, only when input is empty
    // in suggestion mode). In suggestion mode a trailing space ends the walk instead of failing.
    private ArgumentBuilder<S, ?> walk(String input, S source, Map<String, Object> args, boolean forSuggestions)
            throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        ArgumentBuilder<S, ?> node = null;
        if (forSuggestions && !reader.canRead()) {
            return null;
        }
        while (true) {
            node = matchChild(childrenOf(node), input, reader, source, args);
            if (!reader.canRead()) {
                return node;
            }
            if (reader.peek() != ' ') {
                throw error("Incorrect argument for command", input, reader.getCursor());
            }
            reader.skip();
            if (forSuggestions && !reader.canRead()) {
                return node;
            }
        }
    }

    private ArgumentBuilder<S, ?> matchChild(List<? extends ArgumentBuilder<S, ?>> children, String input,
            StringReader reader, S source, Map<String, Object> args) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        for (ArgumentBuilder<S, ?> child : children) {
            // A literal only matches a word made of unquoted-string characters, whereas Brigadier
            // compares the literal against the raw remaining input.
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
                    && child.getRequirement().test(source)) {
                return child;
            }
        }
        CommandSyntaxException argError = null;
        for (ArgumentBuilder<S, ?> child : children) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> argument) || !child.getRequirement().test(source)) {
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = argument.getType().parse(reader);
                if (!reader.canRead() || reader.peek() == ' ') {
                    args.put(argument.getName(), value);
                    return child;
                }
                if (argError == null) {
                    argError = error("Incorrect argument for command", input, start);
                }
            } catch (CommandSyntaxException e) {
                if (argError == null) {
                    argError = error(e.getMessage(), input, start);
                }
            }
        }
        reader.setCursor(start);
        if (argError != null) {
            throw argError;
        }
        throw error(word.isEmpty() ? "Incomplete command" : "Unknown command", input, start);
    }

    private List<? extends ArgumentBuilder<S, ?>> childrenOf(ArgumentBuilder<S, ?> node) {
        return node == null ? new ArrayList<>(roots.values()) : node.getChildren();
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        // The message quotes the whole input up to the cursor, whereas Brigadier's exception shows
        // at most the last ten characters after an ellipsis.
        return new CommandSyntaxException(message + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]");
    }
}
