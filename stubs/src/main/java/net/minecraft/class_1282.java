package net.minecraft;

/**
 * Stand-in for Minecraft's DamageSource, handed to ALLOW_DEATH.
 */
public final class class_1282 {
}
