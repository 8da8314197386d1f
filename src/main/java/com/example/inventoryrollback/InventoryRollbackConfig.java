package com.example.inventoryrollback;

/**
 * Static configuration for the InventoryRollback mod.
 */
public final class InventoryRollbackConfig {
    /**
     * Whether ops (permission level {@code 2}+) may use the command by default.
     */
    public static boolean opCanUseByDefault = true;

    /**
     * Store a snapshot of the inventory/ender/XP when a player dies.
     */
    public static boolean storeDeaths = true;

    /**
     * Store a snapshot of the inventory/ender/XP when a player joins.
     */
    public static boolean storeJoins = true;

    /**
     * Store a snapshot of the inventory/ender/XP when a player leaves.
     */
    public static boolean storeLeaves = true;

    private InventoryRollbackConfig() {
    }

    /**
     * Resets all options to their default values.
     */
    public static void loadDefaults() {
        // These values must match the field initialisers. onInitialize calls this, so any value
        // set before mod startup is overwritten.
        opCanUseByDefault = true;
        storeDeaths = true;
        storeJoins = true;
        storeLeaves = true;
    }
}
