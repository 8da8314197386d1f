package net.minecraft;

/**
 * Stand-in for Minecraft's LivingEntity, the type that ALLOW_DEATH hands on.
 */
public abstract class class_1309 {
}
