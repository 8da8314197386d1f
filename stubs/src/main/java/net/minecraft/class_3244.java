package net.minecraft;

/**
 * Stand-in for Minecraft's ServerPlayNetworkHandler: method_32311 is the player it serves.
 */
public record class_3244(class_3222 method_32311) {
}
