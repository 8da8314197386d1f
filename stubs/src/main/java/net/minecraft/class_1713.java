package net.minecraft;

/**
 * Stand-in for Minecraft's SlotActionType.
 */
public enum class_1713 {
    /** A plain click. */
    PICKUP
}
