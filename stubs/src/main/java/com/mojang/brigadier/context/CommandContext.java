package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandContext: the source and the arguments parsed so far.
 */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return this.source;
    }

    public void putArgument(String name, Object value) {
        this.arguments.put(name, value);
    }

    public <V> V getArgument(String name, Class<V> type) {
        // A missing name yields null; Brigadier throws IllegalArgumentException.
        return type.cast(this.arguments.get(name));
    }
}
