/*
 * Items here are records, so any two with the same id are equal, while Minecraft's items are
 * single registered instances.
 */
package net.minecraft;

/**
 * Stand-in for Minecraft's Items: the ones the menus show.
 */
public final class class_1802 {
    public static final class_1792 field_8197 = new class_1792("minecraft:red_concrete");
    public static final class_1792 field_8839 = new class_1792("minecraft:lime_concrete");
    public static final class_1792 field_8686 = new class_1792("minecraft:yellow_concrete");
    public static final class_1792 field_8077 = new class_1792("minecraft:barrier");
    public static final class_1792 field_8557 = new class_1792("minecraft:clock");
    public static final class_1792 field_8107 = new class_1792("minecraft:arrow");
    public static final class_1792 field_8255 = new class_1792("minecraft:shield");
    public static final class_1792 field_8407 = new class_1792("minecraft:paper");
    public static final class_1792 field_8106 = new class_1792("minecraft:chest");
    public static final class_1792 field_8466 = new class_1792("minecraft:ender_chest");
    public static final class_1792 field_8287 = new class_1792("minecraft:experience_bottle");
    public static final class_1792 field_8137 = new class_1792("minecraft:nether_star");
    public static final class_1792 field_8871 = new class_1792("minecraft:gray_stained_glass_pane");

    private class_1802() {
    }
}
