package net.minecraft;

/**
 * Stand-in for Minecraft's Text: a literal string, with its formatting codes in it.
 */
public record class_2561(String string) {
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public class_2561 method_27692(class_124 formatting) {
        return new class_2561(formatting + this.string);
    }

    @Override
    public String toString() {
        return this.string;
    }
}
