package net.minecraft;

/**
 * Stand-in for Minecraft's GenericContainerScreenHandler: a chest menu over an inventory.
 */
public abstract class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        this.inventory = inventory;
    }

    public class_1263 method_7629() {
        return this.inventory;
    }
}
