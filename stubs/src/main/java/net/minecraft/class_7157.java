package net.minecraft;

/**
 * Stand-in for Minecraft's CommandRegistryAccess, handed to command registration.
 */
public interface class_7157 {
}
