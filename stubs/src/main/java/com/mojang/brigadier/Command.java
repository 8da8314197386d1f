package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/**
 * Stand-in for Brigadier's Command: what a node runs; the result goes back to the caller.
 */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context);
}
