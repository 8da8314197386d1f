/*
 * Checks that loading the mods through the loader sets the config to its defaults, overwriting
 * values set before, and that join and death events before start() write no snapshot folder.
 */
package com.example.inventoryrollback;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Loader;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs in a JVM of its own (see the pom), so the mod is loaded here for the first time.
 */
class InventoryRollbackModTest {
    @Test
    void loadsThroughFabricModJsonAndSnapshotsOnlyOnceTheServerHasStarted(@TempDir Path run) throws Exception {
        // These are set false before loading, so the assertion below shows that loading reset
        // them.
        InventoryRollbackConfig.storeJoins = false;
        InventoryRollbackConfig.opCanUseByDefault = false;
        Loader.loadMods();
        assertTrue(InventoryRollbackConfig.storeJoins && InventoryRollbackConfig.opCanUseByDefault);

        MinecraftServer server = new MinecraftServer(run, System.out);
        server.type("join Early");
        server.type("die Early");
        // Before start() nothing is stored, not even the folder.
        assertFalse(Files.exists(run.resolve("inventoryrollback")));

        server.start();
        server.type("join Alex");
        assertTrue(Files.isDirectory(run.resolve("inventoryrollback/alex/joins")));
    }
}
