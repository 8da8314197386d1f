package net.minecraft;

/**
 * Stand-in for Minecraft's PlayerInventory: 0–35 main, 36–39 armour, 40 offhand.
 */
public final class class_1661 extends class_1277 {
    public class_1661() {
        super(41);
    }
}
