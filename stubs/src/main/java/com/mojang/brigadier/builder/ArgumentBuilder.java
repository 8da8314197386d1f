package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

/**
 * Stand-in for Brigadier's ArgumentBuilder, which here is also the node it builds.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        // Appends even a child whose name is already present; Brigadier's then() merges same-named
        // children into one node.
        this.children.add(child);
        return this.self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this.self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return this.self();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return this.children;
    }

    public Predicate<S> getRequirement() {
        return this.requirement;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    /**
     * Takes one typed word into the context, or says that this node doesn't match it.
     */
    public abstract boolean accepts(String word, CommandContext<S> context);

    public abstract CompletableFuture<Suggestions> suggest(CommandContext<S> context, SuggestionsBuilder builder);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
