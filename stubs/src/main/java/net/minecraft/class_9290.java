package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's LoreComponent: the lines under an item's name.
 */
public record class_9290(List<class_2561> lines) {
}
