package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's ModInitializer: the loader calls onInitialize of each class named
 * under entrypoints.main in fabric.mod.json.
 */
public interface ModInitializer {
    void onInitialize();
}
