package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ServerWorld: method_8503 is the server it belongs to.
 */
public record class_3218(MinecraftServer method_8503) {
}
