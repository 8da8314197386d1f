package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's SimpleInventory: a fixed number of slots.
 */
public class class_1277 implements class_1263 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        this.stacks = new class_1799[size];
        this.method_5448();
    }

    @Override
    public int method_5439() {
        return this.stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < this.stacks.length ? this.stacks[slot] : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Stores the stack unchanged, where Minecraft's SimpleInventory also caps its count and
        // marks itself dirty.
        this.stacks[slot] = stack;
    }

    @Override
    public void method_5448() {
        Arrays.fill(this.stacks, class_1799.field_8037);
    }
}
