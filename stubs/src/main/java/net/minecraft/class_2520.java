package net.minecraft;

import java.io.Serializable;

/**
 * Stand-in for Minecraft's NbtElement: a compound, a list, or a primitive value.
 */
public interface class_2520 extends Serializable {
    /** A string or number tag. */
    record Value(Object value) implements class_2520 {
    }
}
