/*
 * Saves a player snapshot into the "joins", "leaves" or "deaths" section of the shared storage,
 * but only while the matching config flag is on. Each method does nothing for a null player or a
 * disabled flag. It also does nothing while InventoryRollbackMod.getStorage() is still null
 * because the server has not finished starting.
 */
package com.example.inventoryrollback;

import net.minecraft.class_3222;

public final class InventoryRollbackEvents {
    private InventoryRollbackEvents() {
    }

    public static void captureJoin(class_3222 player) {
        if (player == null || !InventoryRollbackConfig.storeJoins) {
            return;
        }
        InventoryRollbackStorage storage = InventoryRollbackMod.getStorage();
        if (storage != null) {
            storage.saveSnapshot(player, "joins");
        }
    }

    public static void captureLeave(class_3222 player) {
        if (player == null || !InventoryRollbackConfig.storeLeaves) {
            return;
        }
        InventoryRollbackStorage storage = InventoryRollbackMod.getStorage();
        if (storage != null) {
            storage.saveSnapshot(player, "leaves");
        }
    }

    public static void captureDeath(class_3222 player) {
        if (player == null || !InventoryRollbackConfig.storeDeaths) {
            return;
        }
        InventoryRollbackStorage storage = InventoryRollbackMod.getStorage();
        if (storage != null) {
            storage.saveSnapshot(player, "deaths");
        }
    }
}
