package net.minecraft;

/**
 * Stand-in for Minecraft's ApiServices: comp_4407 is the name-to-id cache.
 */
public record class_7497(class_11561 comp_4407) {
}
