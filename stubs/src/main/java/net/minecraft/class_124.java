package net.minecraft;

/**
 * Stand-in for Minecraft's Formatting: a colour, written as its § code.
 */
public enum class_124 {
    field_1080('7');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }
}
