package net.minecraft;

/**
 * Stand-in for Minecraft's DynamicRegistryManager; items here are known by id alone.
 */
public interface class_5455 extends class_7225.class_7874 {
    /** The server's registries, fixed once it has started. */
    interface class_6890 extends class_5455 {
    }
}
