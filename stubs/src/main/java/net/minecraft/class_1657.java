package net.minecraft;

/**
 * Stand-in for Minecraft's PlayerEntity, the type that menu clicks hand on.
 */
public abstract class class_1657 extends class_1309 {
}
