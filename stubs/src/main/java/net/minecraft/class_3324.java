/*
 * Holds only the list, which callers edit directly, while Minecraft's PlayerManager adds and
 * removes players through its own methods.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's PlayerManager: the players online.
 */
public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return this.players;
    }

    public class_3222 method_14566(String name) {
        return this.players.stream().filter(p -> p.method_7334().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
