/*
 * Drives a three-level chest GUI: a category menu picks a section, a list menu shows that
 * section's snapshots for the target, and a preview menu shows one snapshot with restore buttons.
 * Each level builds a fresh 54-slot container of display items. It opens that container with a
 * handler whose click override maps fixed slot numbers to the next menu, a close, or a storage
 * restore. The target, section and timestamp are carried forward in handler fields. The timestamp
 * is also embedded in each list item, so the list handler can read it back from the clicked stack.
 */
package com.example.inventoryrollback;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7225;
import net.minecraft.class_747;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public final class InventoryRollbackMenus {
    /**
     * Saved entries whose Slot is 41 or more are dropped, so the copied items stay clear of the XP
     * button at 43 and the label at 44.
     */
    private static final int PLAYER_INVENTORY_SIZE = 41;

    private InventoryRollbackMenus() {
    }

    public static void openCategoryMenu(class_3222 viewer, String target) {
        // The 54 slots match the six rows passed in BaseHandler. The category buttons sit inside
        // the border at 20, 22 and 24, and Close replaces the border glass at 49.
        class_1277 inv = new class_1277(54);
        fillBorder(inv);

        inv.method_5447(20, button(class_1802.field_8197, "§c§lDeaths", "Click to view death backups"));
        inv.method_5447(22, button(class_1802.field_8839, "§a§lJoins", "Click to view join backups"));
        inv.method_5447(24, button(class_1802.field_8686, "§e§lLeaves", "Click to view leave backups"));
        inv.method_5447(49, button(class_1802.field_8077, "§cClose", "Close this menu"));

        viewer.method_17355(new class_747((syncId, playerInv, player) -> new CategoryHandler(syncId, playerInv, inv, target),
                class_2561.method_43470("§6Inventory Rollback §7– §f" + target)));
    }

    public static void openListMenu(class_3222 viewer, String target, String section) {
        InventoryRollbackStorage storage = InventoryRollbackMod.getStorage();
        List<InventoryRollbackStorage.SnapshotInfo> list = storage.listSnapshots(target, section);
        class_1277 inv = new class_1277(54);
        fillBorder(inv);

        // Entries fill the inner columns 1–7 of rows 1–4, starting at slot 10. When the slot
        // reaches a right-border column (slot % 9 == 8) it jumps 2 to column 1 of the next row,
        // e.g. after 16 comes 17, which becomes 19. After slot 43 the value 44 stops the loop, so
        // at most 28 snapshots are shown.
        int slot = 10;
        for (InventoryRollbackStorage.SnapshotInfo info : list) {
            if (slot >= 44) {
                break;
            }
            if (slot % 9 == 8) {
                slot += 2;
            }
            class_1799 paper = button(class_1802.field_8557, "§b" + info.formatted(),
                    "Click to preview this backup", "§8ID: " + info.timestamp());
            // The timestamp goes under "ts" in the item's custom data; ListHandler reads it back
            // from the clicked stack instead of keeping a slot-to-snapshot table.
            class_2487 data = new class_2487();
            data.method_10544("ts", info.timestamp());
            paper.method_57379(class_9334.field_49628, class_9279.method_57456(data));
            inv.method_5447(slot, paper);
            slot++;
        }

        inv.method_5447(45, button(class_1802.field_8107, "§e← Back", "Back to categories"));
        inv.method_5447(49, button(class_1802.field_8077, "§cClose", "Close this menu"));

        viewer.method_17355(new class_747((syncId, playerInv, player) -> new ListHandler(syncId, playerInv, inv, target, section),
                class_2561.method_43470("§b" + section.toUpperCase() + " §7backups – §f" + target)));
    }

    public static void openPreviewMenu(class_3222 viewer, String target, String section, long timestamp) {
        InventoryRollbackStorage storage = InventoryRollbackMod.getStorage();
        class_2487 snap = storage.load(target, section, timestamp);
        // A null result means no snapshot exists for this target, section and timestamp; the
        // viewer gets a chat message and no preview is opened.
        if (snap == null) {
            viewer.method_7353(class_2561.method_43470("§cSnapshot not found."), false);
            return;
        }
        // No border is drawn here, because slots 0–40 hold the saved items directly.
        class_1277 inv = new class_1277(54);
        class_7225.class_7874 lookup = viewer.method_56673();

        // Main inventory slots 0–40 as-is
        class_2499 invList = snap.method_68569("inventory");
        for (int i = 0; i < invList.size(); i++) {
            class_2487 entry = invList.method_10602(i).orElse(null);
            if (entry == null) {
                continue;
            }
            // Slot is stored as a byte, and the mask reads it as unsigned 0–255, so a byte of -106
            // becomes 150 instead of a negative index and is then skipped as 41 or more. A missing
            // Slot reads as 0.
            int slot = entry.method_68562("Slot", (byte) 0) & 0xFF;
            class_1799 stack = InventoryRollbackStorage.stackFrom(entry.method_10580("item"), lookup);
            if (stack.method_7960() || slot >= PLAYER_INVENTORY_SIZE) {
                continue;
            }
            inv.method_5447(slot, stack);
        }

        // Label for the armor and offhand slots.
        inv.method_5447(44, button(class_1802.field_8255, "§dArmor & Offhand",
                "Slots to the left show the", "saved armor and offhand item"));

        // Missing XP keys default to level 0 and progress 0. Progress is a fraction shown as a
        // rounded percentage, e.g. 0.456 gives "46%".
        int level = snap.method_68083("experienceLevel", 0);
        float progress = snap.method_66563("experienceProgress", 0.0F);
        inv.method_5447(43, button(class_1802.field_8407, "§dXP Level: " + level,
                "Progress: " + String.format("%.0f%%", progress * 100)));

        // PreviewHandler matches exactly these slot numbers (45, 47, 49, 51, 53), so moving a
        // button here needs the same change there.
        inv.method_5447(45, button(class_1802.field_8107, "§e← Back", "Back to list"));
        inv.method_5447(47, button(class_1802.field_8106, "§a§lRestore Inventory", "Restore only the inventory"));
        inv.method_5447(49, button(class_1802.field_8466, "§5§lRestore Ender", "Restore only the ender chest"));
        inv.method_5447(51, button(class_1802.field_8287, "§b§lRestore XP", "Restore only experience"));
        inv.method_5447(53, button(class_1802.field_8137, "§6§lRestore ALL", "Restore inventory + ender + XP"));

        viewer.method_17355(new class_747((syncId, playerInv, player) -> new PreviewHandler(syncId, playerInv, inv, target, section, timestamp),
                class_2561.method_43470("§ePreview §7– §f" + target + " §8/ §b" + section)));
    }

    // ---- helpers -----------------------------------------------------

    private static class_1799 button(class_1792 item, String name, String... loreLines) {
        // Sets the display name from the raw string and adds one lore line per extra argument,
        // each with the same formatting; with no lore arguments the lore is an empty list.
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        List<class_2561> lore = new ArrayList<>();
        for (String line : loreLines) {
            lore.add(class_2561.method_43470(line).method_27692(class_124.field_1080));
        }
        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }

    /**
     * Covers the outer ring of the 6×9 grid: rows 0 and 5 in full (0–8 and 45–53), plus columns 0
     * and 8 of rows 1–4 (9, 17, 18, 26, 27, 35, 36, 44).
     */
    private static void fillBorder(class_1277 inv) {
        class_1799 glass = button(class_1802.field_8871, " ");
        for (int i = 0; i < 9; i++) {
            inv.method_5447(i, glass);
            inv.method_5447(45 + i, glass);
        }
        for (int row = 1; row < 5; row++) {
            inv.method_5447(row * 9, glass);
            inv.method_5447(row * 9 + 8, glass);
        }
    }

    // ---- handlers ----------------------------------------------------

    private static abstract class BaseHandler extends class_1707 {
        protected final String target;

        public BaseHandler(int syncId, class_1661 playerInv, class_1263 inv, String target) {
            super(class_3917.field_17327, syncId, playerInv, inv, 6);
            this.target = target;
        }

        /**
         * Returns the empty stack for every index, so this quick-move override never yields an
         * item.
         */
        @Override
        public class_1799 method_7601(class_1657 player, int index) {
            return class_1799.field_8037;
        }

        /**
         * Returns true for every player, so this check never reports the menu as unusable.
         */
        @Override
        public boolean method_7597(class_1657 player) {
            return true;
        }
    }

    private static class CategoryHandler extends BaseHandler {
        public CategoryHandler(int syncId, class_1661 playerInv, class_1263 inv, String target) {
            super(syncId, playerInv, inv, target);
        }

        /**
         * Overrides click handling without calling super, so a click never picks up or moves a
         * displayed item and only dispatches on the slot number. Clicks on any other slot,
         * including the border glass, do nothing.
         */
        @Override
        public void method_7593(int slot, int button, class_1713 actionType, class_1657 player) {
            if (!(player instanceof class_3222 sp)) {
                return;
            }
            switch (slot) {
                case 20 -> openListMenu(sp, target, "deaths");
                case 22 -> openListMenu(sp, target, "joins");
                case 24 -> openListMenu(sp, target, "leaves");
                case 49 -> sp.method_7346();
                default -> { }
            }
        }
    }

    private static class ListHandler extends BaseHandler {
        private final String section;

        public ListHandler(int syncId, class_1661 playerInv, class_1263 inv, String target, String section) {
            super(syncId, playerInv, inv, target);
            this.section = section;
        }

        /**
         * Back and Close are matched by slot first. For any other slot the stack is read from the
         * container, and only a non-empty stack whose custom data holds "ts" opens a preview, so
         * glass panes and empty slots fall through the guards.
         */
        @Override
        public void method_7593(int slot, int button, class_1713 actionType, class_1657 player) {
            if (!(player instanceof class_3222 sp)) {
                return;
            }
            if (slot == 45) {
                openCategoryMenu(sp, target);
                return;
            }
            if (slot == 49) {
                sp.method_7346();
                return;
            }
            class_1799 clicked = method_7629().method_5438(slot);
            if (clicked.method_7960()) {
                return;
            }
            class_9279 custom = clicked.method_58694(class_9334.field_49628);
            if (custom == null) {
                return;
            }
            var nbt = custom.method_57461();
            if (!nbt.method_10545("ts")) {
                return;
            }
            long ts = nbt.method_10537("ts").orElse(0L);
            openPreviewMenu(sp, target, section, ts);
        }
    }

    private static class PreviewHandler extends BaseHandler {
        private final String section;
        private final long timestamp;

        public PreviewHandler(int syncId, class_1661 playerInv, class_1263 inv, String target, String section, long timestamp) {
            super(syncId, playerInv, inv, target);
            this.section = section;
            this.timestamp = timestamp;
        }

        /**
         * Each restore button passes a mode string ("inventory", "ender", "xp" or "all") to
         * storage.restore, together with the clicking player and this menu's target, section and
         * timestamp, and then closes the menu. Nothing happens while storage is null.
         */
        @Override
        public void method_7593(int slot, int button, class_1713 actionType, class_1657 player) {
            if (!(player instanceof class_3222 sp)) {
                return;
            }
            InventoryRollbackStorage storage = InventoryRollbackMod.getStorage();
            if (storage == null) {
                return;
            }
            switch (slot) {
                case 45 -> openListMenu(sp, target, section);
                case 47 -> {
                    storage.restore(sp, target, section, timestamp, "inventory");
                    sp.method_7346();
                }
                case 49 -> {
                    storage.restore(sp, target, section, timestamp, "ender");
                    sp.method_7346();
                }
                case 51 -> {
                    storage.restore(sp, target, section, timestamp, "xp");
                    sp.method_7346();
                }
                case 53 -> {
                    storage.restore(sp, target, section, timestamp, "all");
                    sp.method_7346();
                }
                default -> { }
            }
        }
    }
}
