/*
 * Drives a server through typed console lines and checks the rollback jobs: join, leave and death
 * snapshots, the command and its suggestions, the chest menus, and online and offline restores.
 * start() boots a new server on a fresh temporary folder for each test, with Op opped and Alex
 * given a known state. type() clears the captured output first, so each call returns only what its
 * own lines printed. Snapshot files are named by timestamp, so sorting them puts the newest last.
 */
package com.example.inventoryrollback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.loader.Loader;
import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs and their rules, each through the stand-in server as a player or the console would
 * drive it.
 */
class InventoryRollbackJobsTest {
    /**
     * JUnit gives each test a new folder, so snapshot counts start from the fixture.
     */
    @TempDir
    Path run;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private MinecraftServer server;

    @BeforeAll
    static void load() throws Exception {
        Loader.loadMods();
    }

    @BeforeEach
    void start() throws IOException {
        this.boot();
        // Alex joins before getting anything, so the fixture's join snapshot is empty; then Alex
        // gets 5 diamonds in slot 0, a shield in slot 40, 3 gold ingots in ender slot 2, and level
        // 5 at half progress with 40 total.
        this.type("join Alex", "give Alex 0 diamond 5", "give Alex 40 shield 1", "ender Alex 2 gold_ingot 3",
                "xp Alex 5 0.5 40");
    }

    /** Starts a server on the run folder, with Op online. */
    private void boot() throws IOException {
        // Tests change these static flags, so each boot resets them, including the reboot in the
        // last test.
        InventoryRollbackConfig.loadDefaults();
        this.server = new MinecraftServer(this.run, new PrintStream(this.out, true));
        this.server.start();
        this.type("join Op", "op Op");
    }

    /** Types each line and returns what was printed. */
    private String type(String... lines) {
        // Cleared first, so a check for "Result: 1" sees only the output of these lines.
        this.out.reset();
        for (String line : lines) {
            this.server.type(line);
        }
        return this.out.toString();
    }

    private List<Path> snapshots(String section) throws IOException {
        Path folder = this.run.resolve("inventoryrollback/alex/" + section);
        // A section that was never written, such as one whose flag is off, gives an empty list.
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(folder)) {
            return files.sorted().toList();
        }
    }

    private class_2487 newest(String section) throws IOException {
        List<Path> files = this.snapshots(section);
        return class_2507.method_30613(files.get(files.size() - 1), class_2505.method_53898());
    }

    private class_3222 player(String name) {
        return this.server.method_3760().method_14566(name);
    }

    private class_1263 menu(String name) {
        // Throws when no chest menu is open; calling it after a click returns the menu that is
        // open now.
        return ((class_1707) this.player(name).screenHandler).method_7629();
    }

    private String stack(class_2487 snapshot, String list, int index) {
        // Renders the item of one list entry, e.g. "minecraft:diamond x5", in the form the
        // assertions compare.
        return InventoryRollbackStorage.stackFrom(snapshot.method_68569(list).method_68582(index).method_10580("item"),
                this.server.method_30611()).toString();
    }

    // ---- one test a job --------------------------------------------------

    @Test
    void laterServerStartReplacesTheStorage(@TempDir Path other) throws IOException {
        // A second server started on another folder takes over the storage: Bob's join lands there
        // and not under run.
        MinecraftServer second = new MinecraftServer(other, System.out);
        second.start();
        assertTrue(Files.isDirectory(other.resolve("inventoryrollback")));
        second.type("join Bob");
        assertTrue(Files.isDirectory(other.resolve("inventoryrollback/bob/joins")));
        assertFalse(Files.exists(this.run.resolve("inventoryrollback/bob")));
    }

    @Test
    void joinSnapshotHoldsWhatThePlayerJoinedWith() throws IOException {
        // Alex rejoins so the newest join snapshot holds the fixture's items, not the empty first
        // join.
        this.type("leave Alex", "join Alex");
        class_2487 snapshot = this.newest("joins");
        for (String key : List.of("name", "section", "savedAt")) {
            assertTrue(snapshot.method_10545(key), key);
        }
        assertEquals("minecraft:diamond x5", this.stack(snapshot, "inventory", 0));
        assertEquals("minecraft:gold_ingot x3", this.stack(snapshot, "enderChest", 0));
        assertEquals(5, snapshot.method_68083("experienceLevel", 0));
        assertEquals(0.5F, snapshot.method_66563("experienceProgress", 0));
        assertEquals(40, snapshot.method_68083("totalExperience", 0));
    }

    @Test
    void leaveSnapshotIsTakenWhileThePlayerIsStillThere() throws IOException {
        this.type("leave Alex");
        // The diamonds are in it, so it is written while Alex is still online.
        assertEquals("minecraft:diamond x5", this.stack(this.newest("leaves"), "inventory", 0));
    }

    @Test
    void deathSnapshotIsTakenAndTheDeathGoesAhead() throws IOException {
        this.type("die Alex");
        assertEquals("minecraft:diamond x5", this.stack(this.newest("deaths"), "inventory", 0));
        // Slot 0 is empty afterwards, so the snapshot did not cancel the death.
        assertTrue(this.player("Alex").method_31548().method_5438(0).method_7960());
    }

    @Test
    void commandOpensTheMenuForTheRunnerOnOwnOrNamedBackups() {
        // Success prints Result: 1; from the console the command prints the player-only message
        // and Result: 0.
        assertTrue(this.type("run Op invrollback").contains("Result: 1"));
        assertTrue(this.player("Op").screenTitle.toString().endsWith("Op"));
        this.type("run Op invrollback Alex");
        assertTrue(this.player("Op").screenTitle.toString().endsWith("Alex"));
        assertNull(this.player("Alex").screenHandler);
        assertTrue(this.type("run console invrollback")
                .contains("This command must be run by a player." + System.lineSeparator() + "Result: 0"));
    }

    @Test
    void suggestsOnlineAndCachedNamesSortedWithoutCaseDuplicates() throws IOException {
        // ALEX duplicates the online Alex and is dropped, the bare 7 is skipped, and the rest sort
        // ignoring case: Alex, bob, Op, zed.
        Files.writeString(this.run.resolve("usercache.json"), "[{\"name\":\"ALEX\"},{\"name\":\"zed\"},{\"name\":\"bob\"},7]");
        assertTrue(this.type("tab Op invrollback ").contains("[Alex, bob, Op, zed]"));
    }

    @Test
    void categoryMenuHasItsButtonsInsideAGlassBorder() {
        this.type("run Op invrollback Alex");
        class_1263 menu = this.menu("Op");
        // The menu has six rows of nine: Deaths, Joins and Leaves sit at 20, 22 and 24 in row 2,
        // and Close sits in the middle of the bottom row.
        assertTrue(menu.method_5438(20).toString().contains("Deaths"));
        assertTrue(menu.method_5438(22).toString().contains("Joins"));
        assertTrue(menu.method_5438(24).toString().contains("Leaves"));
        assertTrue(menu.method_5438(49).toString().contains("Close"));
        for (int slot : new int[] {0, 8, 9, 17, 36, 44, 45, 53}) {
            assertTrue(menu.method_5438(slot).toString().startsWith("minecraft:gray_stained_glass_pane"));
        }
        this.type("click Op 24");
        assertTrue(this.player("Op").screenTitle.toString().contains("LEAVES"));
    }

    @Test
    void listMenuShowsAtMost28SnapshotsNewestFirstInTheInterior() throws Exception {
        for (int i = 0; i < 29; i++) {
            // The pause keeps snapshots from sharing a timestamp name; 29 rounds plus the
            // fixture's join make 30.
            Thread.sleep(2);
            this.type("leave Alex", "join Alex");
        }
        this.type("run Op invrollback Alex", "click Op 22");
        class_1263 menu = this.menu("Op");
        List<Long> shown = new ArrayList<>();
        for (int slot = 0; slot < 54; slot++) {
            class_9279 data = menu.method_5438(slot).method_58694(class_9334.field_49628);
            if (data != null) {
                // The interior is rows 1 to 4 and columns 1 to 7, so 4 x 7 = 28 slots, and only 28
                // of the 30 fit.
                assertTrue(slot > 9 && slot < 44 && slot % 9 != 0 && slot % 9 != 8, "slot " + slot);
                shown.add(data.method_57461().method_10537("ts").orElseThrow());
            }
        }
        List<Long> all = this.snapshots("joins").stream()
                .map(p -> Long.parseLong(p.getFileName().toString().replace(".nbt", ""))).toList();
        assertEquals(30, all.size());
        List<Long> newestFirst = new ArrayList<>(all);
        Collections.reverse(newestFirst);
        // Slot order is newest first; the two oldest, including the fixture's empty join, are left
        // out.
        assertEquals(newestFirst.subList(0, 28), shown);

        // Slot 17 is border, so the menu stays; 45 is Back to the categories, and 49 closes the
        // list.
        this.type("click Op 17");
        assertSame(menu, this.menu("Op"));
        this.type("click Op 45");
        assertTrue(this.player("Op").screenTitle.toString().contains("Inventory Rollback"));
        this.type("click Op 22", "click Op 49");
        assertNull(this.player("Op").screenHandler);
    }

    @Test
    void previewShowsTheSavedSlotsXpAndRestoreButtons() {
        // 24 opens Leaves, and 10, the first interior slot, previews the newest leave snapshot.
        this.type("leave Alex", "run Op invrollback Alex", "click Op 24", "click Op 10");
        class_1263 menu = this.menu("Op");
        assertEquals("minecraft:diamond x5", menu.method_5438(0).toString());
        assertEquals("minecraft:shield x1", menu.method_5438(40).toString());
        assertTrue(menu.method_5438(43).toString().contains("XP Level: 5"));
        assertTrue(menu.method_5438(43).toString().contains("Progress: 50%"));
        // Labels pair with slots by index, e.g. 53 is Restore ALL.
        String[] labels = {"Armor & Offhand", "Back", "Restore Inventory", "Restore Ender", "Restore XP", "Restore ALL"};
        int[] slots = {44, 45, 47, 49, 51, 53};
        for (int i = 0; i < slots.length; i++) {
            assertTrue(menu.method_5438(slots[i]).toString().contains(labels[i]), labels[i]);
        }
    }

    @Test
    void previewLeavesOutSlotsPast40AndAMissingSnapshotOpensNothing() throws IOException {
        this.type("leave Alex");
        Path file = this.snapshots("leaves").get(0);
        class_2487 snapshot = class_2507.method_30613(file, class_2505.method_53898());
        class_2487 entry = new class_2487();
        // Adds a copy of the first item under Slot 41 and saves it, so the preview must drop it.
        entry.method_10567("Slot", (byte) 41);
        entry.method_10566("item", snapshot.method_68569("inventory").method_68582(0).method_10580("item"));
        snapshot.method_68569("inventory").add(entry);
        class_2507.method_30614(snapshot, file);

        this.type("run Op invrollback Alex", "click Op 24", "click Op 10");
        assertTrue(this.menu("Op").method_5438(41).method_7960());
        this.type("click Op 45");
        // The list was built before the deletion, so its entry at 10 remains, but opening it
        // reports the missing file and stays on LEAVES.
        Files.delete(file);
        assertTrue(this.type("click Op 10").contains("[Op] Snapshot not found."));
        assertTrue(this.player("Op").screenTitle.toString().contains("LEAVES"));
    }

    @Test
    void restoresEachPartToAnOnlineTargetAndTellsBoth() {
        this.type("leave Alex", "join Alex");
        String[] parts = {"inventory", "ender", "xp", "all"};
        for (int i = 0; i < parts.length; i++) {
            // Each round starts with a death, which empties the inventory and the level, and puts
            // dirt over the ender gold; it then presses 47, 49, 51 or 53 on the newest leave
            // snapshot.
            String said = this.type("die Alex", "ender Alex 2 dirt 1", "run Op invrollback Alex", "click Op 24",
                    "click Op 10", "click Op " + (47 + 2 * i));
            class_3222 alex = this.player("Alex");
            // Round 0 restores only the inventory and round 3 everything; round 1 gives back the
            // gold but leaves slot 0 empty and the level at 0.
            assertEquals(i == 0 || i == 3, !alex.method_31548().method_5438(0).method_7960(), parts[i]);
            assertEquals(i == 1 || i == 3, alex.method_7274().method_5438(2).toString().contains("gold_ingot"), parts[i]);
            assertEquals(i >= 2 ? 5 : 0, alex.field_7520, parts[i]);
            assertTrue(said.contains("[Alex] Restored " + parts[i]) && said.contains("[Op] Restored " + parts[i]), said);
            assertNull(this.player("Op").screenHandler);
        }
        // Op restores Op's own XP; because runner and target are the same player, Restored is
        // printed only once.
        String said = this.type("run Op invrollback", "click Op 22", "click Op 10", "click Op 51");
        assertEquals(1, said.split("Restored", -1).length - 1, said);
    }

    @Test
    void restoresAnOfflineTargetsPlayerFileWhichTheyGetOnJoining() {
        this.type("die Alex", "ender Alex 2 dirt 1", "leave Alex");
        // 20 opens Deaths, whose snapshot predates the death; Restore ALL goes to Alex's player
        // file while Alex is offline, and the join loads it.
        String said = this.type("run Op invrollback Alex", "click Op 20", "click Op 10", "click Op 53", "join Alex");
        assertTrue(said.contains("[Op] Restored all (offline)"), said);
        class_3222 alex = this.player("Alex");
        assertEquals("minecraft:diamond x5", alex.method_31548().method_5438(0).toString());
        assertEquals("minecraft:shield x1", alex.method_31548().method_5438(40).toString());
        assertEquals("minecraft:gold_ingot x3", alex.method_7274().method_5438(2).toString());
        assertEquals(5, alex.field_7520);
    }

    // ---- the rules the jobs rest on --------------------------------------

    @Test
    void noSnapshotWhileItsFlagIsOff() throws IOException {
        // These flags are set after the fixture's join, so that snapshot stays the only one; the
        // lines below add none.
        InventoryRollbackConfig.storeJoins = false;
        InventoryRollbackConfig.storeLeaves = false;
        InventoryRollbackConfig.storeDeaths = false;
        this.type("die Alex", "leave Alex", "join Alex");
        assertEquals(1, this.snapshots("joins").size());
        assertEquals(List.of(), this.snapshots("leaves"));
        assertEquals(List.of(), this.snapshots("deaths"));
    }

    @Test
    void commandIsRefusedToNonOpsAndToEveryoneWithOpCanUseByDefaultOff() {
        // For Alex, a non-op, the command node is hidden, so the line is reported as unknown.
        assertTrue(this.type("run Alex invrollback").contains("Unknown or incomplete command"));
        InventoryRollbackConfig.opCanUseByDefault = false;
        assertTrue(this.type("run Op invrollback").contains("Unknown or incomplete command"));
        assertNull(this.player("Op").screenHandler);
    }

    @Test
    void missingOrBrokenUsercacheLeavesTheOnlineNames() throws IOException {
        Path usercache = this.run.resolve("usercache.json");
        // The cases in turn are cut-off JSON, an object instead of an array, then no file (null);
        // each leaves only the online names.
        for (String content : new String[] {"[{\"name\":", "{\"name\":\"zed\"}", null}) {
            if (content == null) {
                Files.delete(usercache);
            } else {
                Files.writeString(usercache, content);
            }
            assertTrue(this.type("tab Op invrollback ").contains("Suggestions: [Alex, Op]"), content);
        }
    }

    @Test
    void offlineRestoreChangesOnlyTheChosenKeysAndNeedsAPlayerFileAndAResolvableName() throws IOException {
        this.type("die Alex", "leave Alex");
        // The player file is named by the name-based UUID of OfflinePlayer:Alex.
        Path file = this.run.resolve("world/playerdata/"
                + UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)) + ".dat");
        class_2487 data = class_2507.method_30613(file, class_2505.method_53898());
        // A key that no restore touches, to check that it survives.
        data.method_10548("Health", 7.0F);
        class_2507.method_30614(data, file);
        String[] restoreXp = {"run Op invrollback Alex", "click Op 20", "click Op 10", "click Op 51"};
        this.type(restoreXp);
        data = class_2507.method_30613(file, class_2505.method_53898());
        // Restoring XP from the death snapshot sets level 5 but leaves Health at 7 and the
        // inventory empty after the death.
        assertEquals(5, data.method_68083("XpLevel", 0));
        assertEquals(7.0F, data.method_66563("Health", 0));
        assertTrue(data.method_68569("Inventory").isEmpty());

        Files.delete(file);
        assertTrue(this.type(restoreXp).contains("No playerdata found for Alex"));
        // Without a usercache, and with Alex never online on the rebooted server, the name cannot
        // be resolved.
        Files.delete(this.run.resolve("usercache.json"));
        this.boot();
        assertTrue(this.type(restoreXp).contains("Could not resolve player Alex"));
    }
}
