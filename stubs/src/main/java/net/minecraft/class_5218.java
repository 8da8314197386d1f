package net.minecraft;

/**
 * Stand-in for Minecraft's WorldSavePath: a folder of the world.
 */
public record class_5218(String name) {
    /** The player files, one {@code <uuid>.dat} each. */
    public static final class_5218 field_24182 = new class_5218("playerdata");
}
