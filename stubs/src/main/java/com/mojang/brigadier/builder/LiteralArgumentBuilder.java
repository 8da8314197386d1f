package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by its exact name.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean accepts(String word, CommandContext<S> context) {
        return this.literal.equals(word);
    }

    @Override
    public CompletableFuture<Suggestions> suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        // The prefix test is case-sensitive here; Brigadier lowercases both sides first.
        return (this.literal.startsWith(builder.getRemaining()) ? builder.suggest(this.literal) : builder).buildFuture();
    }
}
