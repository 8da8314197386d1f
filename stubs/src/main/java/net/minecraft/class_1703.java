package net.minecraft;

/**
 * Stand-in for Minecraft's ScreenHandler: the server side of an open menu.
 */
public abstract class class_1703 {
    /** A click on a slot of the menu. */
    public abstract void method_7593(int slot, int button, class_1713 actionType, class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);
}
