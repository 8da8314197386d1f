package net.minecraft;

import java.util.UUID;

/**
 * Stand-in for Minecraft's PlayerConfigEntry: comp_4422 is the player's id.
 */
public record class_11560(UUID comp_4422, String name) {
}
