package net.minecraft;

/**
 * Stand-in for Minecraft's NbtComponent: custom data on an item.
 */
public record class_9279(class_2487 nbt) {
    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt);
    }

    public class_2487 method_57461() {
        return this.nbt;
    }
}
