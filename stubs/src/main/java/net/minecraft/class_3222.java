package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ServerPlayerEntity: a player's inventory, ender chest, experience and
 * open menu, and the messages sent to it.
 */
public final class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1277 enderChest = new class_1277(27);
    public int field_7520;
    public float field_7510;
    public int field_7495;
    /** The open menu and its title; null when none is open. */
    public class_1703 screenHandler;
    public class_2561 screenTitle;
    private int syncId;

    public class_3222(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return this.profile;
    }

    public class_5455 method_56673() {
        return this.server.method_30611();
    }

    public class_1661 method_31548() {
        return this.inventory;
    }

    public class_1277 method_7274() {
        return this.enderChest;
    }

    public class_3218 method_51469() {
        return new class_3218(this.server);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        this.server.print("[" + this.profile.name() + "] " + message);
    }

    public void method_17355(class_747 factory) {
        // Replaces any open menu without closing it and counts the sync id up without bound, while
        // Minecraft's player closes the old menu first and wraps the id to stay within 1 to 100.
        this.screenHandler = factory.factory().create(++this.syncId, this.inventory, this);
        this.screenTitle = factory.title();
    }

    public void method_7346() {
        // Only forgets the menu and calls nothing on it, while Minecraft's player tells the
        // handler it closed and falls back to its own inventory handler rather than null.
        this.screenHandler = null;
    }

    /**
     * Reads a player file: Inventory and EnderItems hold each stack's fields beside its Slot.
     */
    public void readData(class_2487 data) {
        readItems(this.inventory, data.method_68569("Inventory"));
        readItems(this.enderChest, data.method_68569("EnderItems"));
        this.field_7520 = data.method_68083("XpLevel", 0);
        this.field_7510 = data.method_66563("XpP", 0.0F);
        this.field_7495 = data.method_68083("XpTotal", 0);
    }

    public class_2487 writeData() {
        class_2487 data = new class_2487();
        data.method_10566("Inventory", writeItems(this.inventory));
        data.method_10566("EnderItems", writeItems(this.enderChest));
        data.method_10569("XpLevel", this.field_7520);
        data.method_10548("XpP", this.field_7510);
        data.method_10569("XpTotal", this.field_7495);
        return data;
    }

    private static void readItems(class_1263 inventory, class_2499 list) {
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_68582(i);
            class_1799.field_24671.parse(class_2509.field_11560, entry)
                    .result().ifPresent(stack -> inventory.method_5447(entry.method_68562("Slot", (byte) 0) & 0xFF, stack));
        }
    }

    private static class_2499 writeItems(class_1263 inventory) {
        class_2499 list = new class_2499();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) {
                class_2487 entry = (class_2487) class_1799.field_24671.encodeStart(class_2509.field_11560, inventory.method_5438(i)).getOrThrow();
                entry.method_10567("Slot", (byte) i);
                list.add(entry);
            }
        }
        return list;
    }
}
