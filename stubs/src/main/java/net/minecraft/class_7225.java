package net.minecraft;

import com.mojang.serialization.DynamicOps;

/**
 * Stand-in for Minecraft's RegistryWrapper.
 */
public interface class_7225 {
    /** WrapperLookup: the registries, which codecs may read through the ops it hands out. */
    interface class_7874 {
        default <T> DynamicOps<T> method_57093(DynamicOps<T> ops) {
            return ops;
        }
    }
}
