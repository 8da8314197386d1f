package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, parsed one word
 * at a time. A node whose requirement fails for the source is not there for it.
 */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        this.roots.add(command);
    }

    /**
     * Runs the node that the line ends on; an unknown word or a node without a command fails.
     */
    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = this.walk(input, context);
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /**
     * Suggests for the last word, after the words before it.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> nodes = this.roots;
        if (start > 0) {
            ArgumentBuilder<S, ?> node = this.walk(input.substring(0, start), context);
            nodes = node == null ? List.of() : node.getChildren();
        }
        List<String> all = new ArrayList<>();
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (node.getRequirement().test(source)) {
                all.addAll(node.suggest(context, new SuggestionsBuilder(input.substring(start))).join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(all));
    }

    private ArgumentBuilder<S, ?> walk(String words, CommandContext<S> context) {
        List<ArgumentBuilder<S, ?>> nodes = this.roots;
        ArgumentBuilder<S, ?> found = null;
        for (String word : words.strip().split(" +")) {
            found = null;
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (node.getRequirement().test(context.getSource()) && node.accepts(word, context)) {
                    found = node;
                    break;
                }
            }
            if (found == null) {
                return null;
            }
            nodes = found.getChildren();
        }
        return found;
    }
}
