/*
 * Resets the config, registers the command, and hooks join, disconnect and death events to
 * snapshot capture. The storage object is created only once the server has started, so getStorage
 * returns null until then and every caller must check for null.
 */
package com.example.inventoryrollback;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

public final class InventoryRollbackMod implements ModInitializer {
    public static final String MOD_ID = "inventoryrollback";

    private static InventoryRollbackStorage storage;

    @Override
    public void onInitialize() {
        // Apply config defaults
        InventoryRollbackConfig.loadDefaults();

        // Register the single /invrollback command
        CommandRegistrationCallback.EVENT.register(InventoryRollbackCommand::register);

        // Capture join/leave
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                InventoryRollbackEvents.captureJoin(handler.method_32311()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                InventoryRollbackEvents.captureLeave(handler.method_32311()));

        // Capture death on the server
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            // ALLOW_DEATH runs before the death is applied, so the snapshot is taken while the
            // player still holds their items; deaths of non-player entities are ignored.
            if (entity instanceof class_3222 player) {
                InventoryRollbackEvents.captureDeath(player);
            }
            // Never block the death – just observe it.
            return true;
        });

        // Create the server-side storage once the server has finished starting.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Snapshots live in an "inventoryrollback" directory resolved against the server's
            // path. The directories are created here, before any save writes into them.
            Path root = server.method_3831().resolve(MOD_ID);
            storage = new InventoryRollbackStorage(root);
            storage.ensureDirectories();
        });
    }

    public static InventoryRollbackStorage getStorage() {
        return storage;
    }
}
