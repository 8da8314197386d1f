/*
 * Saves timestamped snapshots of a player's two item containers and three experience values as tag
 * files at root/<lowercased name>/<lowercased section>/<millis>.nbt, and lists, loads and applies
 * them. saveSnapshot builds one compound with writeInventory for each container, and path() fixes
 * the location that saving and loading share; listSnapshots builds the same directory by hand.
 * restore loads a snapshot, then applies it straight to a player found online by name through
 * readInventory and restoreXp, or otherwise rewrites that player's playerdata file through
 * restoreOffline and toVanillaInventory. stackFrom decodes item tags for both paths.
 */
package com.example.inventoryrollback;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_11560;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5455;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class InventoryRollbackStorage {
    /**
     * Uses the server's default zone and second precision, so two snapshots saved within one
     * second list with the same text even though their millisecond file names differ.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter
            .ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault());
    /**
     * Base directory that every snapshot path is resolved against.
     */
    private final Path root;

    public InventoryRollbackStorage(Path root) {
        this.root = root;
    }

    /**
     * Creating directories that already exist is not an error; an IOException is rethrown
     * unchecked so callers need no checked handling.
     */
    public void ensureDirectories() {
        try {
            Files.createDirectories(this.root);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create rollback storage", e);
        }
    }

    /**
     * Returns without saving or reporting when player or section is missing or blank. The
     * millisecond timestamp is both the savedAt value and the file name, so two saves for one
     * player and section in the same millisecond resolve to the same path.
     */
    public void saveSnapshot(class_3222 player, String section) {
        if (player == null || section == null || section.isBlank()) {
            return;
        }

        class_7225.class_7874 registryLookup = player.method_56673();
        long timestamp = System.currentTimeMillis();
        class_2487 root = new class_2487();
        // The name is kept here with its original case, while the file path uses the lowercased
        // form.
        root.method_10582("name", player.method_7334().name());
        root.method_10582("section", section);
        root.method_10544("savedAt", timestamp);
        root.method_10566("inventory", this.writeInventory(player.method_31548(), registryLookup));
        root.method_10566("enderChest", this.writeInventory(player.method_7274(), registryLookup));
        root.method_10569("experienceLevel", player.field_7520);
        root.method_10548("experienceProgress", player.field_7510);
        root.method_10569("totalExperience", player.field_7495);

        Path file = this.path(player.method_7334().name(), section, timestamp);

        try {
            // Parent is root/name/section, created on each save so ensureDirectories need not run
            // first.
            Files.createDirectories(file.getParent());
            class_2507.method_30614(root, file);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to save snapshot for " + player.method_7334().name(), e);
        }
    }

    /**
     * Stores only slots whose stack fails the method_7960 check, each as {Slot, item}. getOrThrow
     * makes an encoding failure throw and abort the whole save instead of silently dropping the
     * item.
     */
    private class_2499 writeInventory(class_1263 inventory, class_7225.class_7874 registryLookup) {
        class_2499 list = new class_2499();
        for (int i = 0; i < inventory.method_5439(); ++i) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) {
                continue;
            }
            class_2487 entry = new class_2487();
            // The cast keeps the low 8 bits, so slot 200 is stored as -56 and read back as 200 by
            // masking with 0xFF; indices of 256 or more would wrap.
            entry.method_10567("Slot", (byte) i);
            entry.method_10566("item", class_1799.field_24671
                    .encodeStart(registryLookup.method_57093(class_2509.field_11560), stack).getOrThrow());
            list.add(entry);
        }
        return list;
    }

    /**
     * Calls inventory.method_5448() before placing each entry at its Slot index. Empty compounds,
     * entries that decode to an empty stack, and slots at or past method_5439() are skipped
     * without notice. A missing Slot reads as 0.
     */
    private void readInventory(class_1263 inventory, class_2499 list, class_7225.class_7874 registryLookup) {
        inventory.method_5448();
        for (int i = 0; i < list.size(); ++i) {
            class_2487 entry = list.method_68582(i);
            if (entry.method_33133()) {
                continue;
            }
            // Slot is stored as a signed byte; mask to read it back unsigned
            int slot = entry.method_68562("Slot", (byte) 0) & 0xFF;
            class_1799 stack = stackFrom(entry.method_10580("item"), registryLookup);
            if (!stack.method_7960() && slot < inventory.method_5439()) {
                inventory.method_5447(slot, stack);
            }
        }
    }

    /**
     * timestamp is the millisecond value taken from the file name; formatted is that value
     * rendered with FORMATTER.
     */
    public record SnapshotInfo(long timestamp, String formatted) {}

    /**
     * Lowercases both parts the same way path() does, so lookups ignore case. A missing directory
     * yields an empty list rather than an error.
     */
    public List<SnapshotInfo> listSnapshots(String playerName, String section) {
        Path playerDir = this.root.resolve(playerName.toLowerCase()).resolve(section.toLowerCase());
        if (!Files.isDirectory(playerDir)) {
            return List.of();
        }
        ArrayList<SnapshotInfo> results = new ArrayList<>();
        try (Stream<Path> paths = Files.list(playerDir)) {
            paths.filter(p -> p.getFileName().toString().endsWith(".nbt"))
                 .forEach(p -> {
                     try {
                         // replace strips every ".nbt" in the name, not only the suffix; names
                         // whose remainder is not a long, such as "x.nbt", are skipped, while
                         // "123.nbt" gives 123.
                         long ts = Long.parseLong(p.getFileName().toString().replace(".nbt", ""));
                         results.add(new SnapshotInfo(ts, FORMATTER.format(Instant.ofEpochMilli(ts))));
                     } catch (NumberFormatException ignored) {}
                 });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Comparing b to a sorts newest first.
        results.sort((a, b) -> Long.compare(b.timestamp(), a.timestamp()));
        return results;
    }

    /**
     * Returns null when no file exists for that exact millisecond; restore relies on this to
     * report a missing snapshot. Read failures are rethrown unchecked.
     */
    public class_2487 load(String playerName, String section, long timestamp) {
        Path file = this.path(playerName, section, timestamp);
        if (!Files.exists(file)) {
            return null;
        }
        try {
            return class_2507.method_30613(file, class_2505.method_53898());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reports a missing snapshot to the viewer and returns false. A target found by name among the
     * server's players is changed in place; otherwise the saved playerdata file is edited.
     */
    public boolean restore(class_3222 viewer, String targetName, String section, long timestamp, String part) {
        class_2487 snapshot = this.load(targetName, section, timestamp);
        if (snapshot == null) {
            viewer.method_7353(class_2561.method_43470("\u00a7cSnapshot not found."), false);
            return false;
        }

        MinecraftServer server = viewer.method_51469().method_8503();
        class_3222 target = server.method_3760().method_14566(targetName);
        if (target != null) {
            return this.restoreOnline(viewer, target, snapshot, part, timestamp);
        }
        return this.restoreOffline(viewer, targetName, snapshot, part, timestamp);
    }

    private boolean restoreOnline(class_3222 viewer, class_3222 target, class_2487 snapshot, String part, long timestamp) {
        class_7225.class_7874 registryLookup = target.method_56673();
        // A null or blank part, or "all" in any case, restores both containers and experience; the
        // other names select one piece each.
        if (part == null || part.isBlank() || "all".equalsIgnoreCase(part)) {
            this.readInventory(target.method_31548(), snapshot.method_68569("inventory"), registryLookup);
            this.readInventory(target.method_7274(), snapshot.method_68569("enderChest"), registryLookup);
            this.restoreXp(target, snapshot);
        } else if ("inventory".equalsIgnoreCase(part)) {
            this.readInventory(target.method_31548(), snapshot.method_68569("inventory"), registryLookup);
        } else if ("ender".equalsIgnoreCase(part)) {
            this.readInventory(target.method_7274(), snapshot.method_68569("enderChest"), registryLookup);
        } else if ("xp".equalsIgnoreCase(part)) {
            this.restoreXp(target, snapshot);
        }

        String txt = "\u00a7aRestored \u00a7e" + part + " \u00a7afrom \u00a7b" +
                FORMATTER.format(Instant.ofEpochMilli(timestamp));
        target.method_7353(class_2561.method_43470(txt + " \u00a77(by " + viewer.method_7334().name() + ")"), false);
        // Reference comparison: when viewers restore their own snapshot they get only the message
        // above, not a second one.
        if (viewer != target) {
            viewer.method_7353(class_2561.method_43470(txt + " \u00a77\u2192 \u00a7f" + target.method_7334().name()), false);
        }
        return true;
    }

    /**
     * Resolves the name to a UUID, reads <uuid>.dat from the server directory for
     * class_5218.field_24182, and replaces only the keys chosen by part. Every other key in the
     * file is written back unchanged.
     */
    private boolean restoreOffline(class_3222 viewer, String targetName, class_2487 snapshot, String part, long timestamp) {
        MinecraftServer server = viewer.method_51469().method_8503();

        Optional<class_11560> profile = server.method_73550().comp_4407().method_14515(targetName);
        if (profile.isEmpty()) {
            viewer.method_7353(class_2561.method_43470("\u00a7cCould not resolve player \u00a7e" + targetName), false);
            return false;
        }
        UUID uuid = profile.get().comp_4422();

        Path playerData = server.method_27050(class_5218.field_24182).resolve(uuid + ".dat");
        if (!Files.exists(playerData)) {
            viewer.method_7353(class_2561.method_43470("\u00a7cNo playerdata found for \u00a7e" + targetName), false);
            return false;
        }

        try {
            class_2487 vanilla = class_2507.method_30613(playerData, class_2505.method_53898());
            class_5455.class_6890 registries = server.method_30611();

            // Each condition is tested on its own, but the sets match the online branch: null,
            // blank or "all" selects all three blocks.
            if (part == null || part.isBlank() || "all".equalsIgnoreCase(part) || "inventory".equalsIgnoreCase(part)) {
                vanilla.method_10566("Inventory", this.toVanillaInventory(snapshot.method_68569("inventory"), registries));
            }
            if (part == null || part.isBlank() || "all".equalsIgnoreCase(part) || "ender".equalsIgnoreCase(part)) {
                vanilla.method_10566("EnderItems", this.toVanillaInventory(snapshot.method_68569("enderChest"), registries));
            }
            if (part == null || part.isBlank() || "all".equalsIgnoreCase(part) || "xp".equalsIgnoreCase(part)) {
                // Keys absent from the snapshot default to 0, so a restore can zero the player's
                // experience.
                vanilla.method_10569("XpLevel", snapshot.method_68083("experienceLevel", 0));
                vanilla.method_10548("XpP", snapshot.method_66563("experienceProgress", 0.0f));
                vanilla.method_10569("XpTotal", snapshot.method_68083("totalExperience", 0));
            }

            // Written only after every selected key has been replaced; a read failure above leaves
            // the file untouched.
            class_2507.method_30614(vanilla, playerData);
            String txt = "\u00a7aRestored \u00a7e" + part + " \u00a7a(offline) from \u00a7b" +
                    FORMATTER.format(Instant.ofEpochMilli(timestamp)) + " \u00a77\u2192 \u00a7f" + targetName;
            viewer.method_7353(class_2561.method_43470(txt), false);
            return true;
        } catch (IOException e) {
            viewer.method_7353(class_2561.method_43470("\u00a7cFailed to write playerdata for \u00a7e" + targetName), false);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts the stored {Slot, item} entries into entries where the item's own fields and Slot
     * sit in one compound. Each item is decoded and encoded again, so entries that fail to decode,
     * or decode empty, are dropped.
     */
    private class_2499 toVanillaInventory(class_2499 customList, class_7225.class_7874 registryLookup) {
        class_2499 vanilla = new class_2499();
        for (int i = 0; i < customList.size(); ++i) {
            class_2487 entry = customList.method_68582(i);
            if (entry.method_33133()) {
                continue;
            }
            int slot = entry.method_68562("Slot", (byte) 0) & 0xFF;
            class_1799 stack = stackFrom(entry.method_10580("item"), registryLookup);
            if (stack.method_7960()) {
                continue;
            }
            // A player file keeps the stack's own fields beside Slot.
            class_2487 itemTag = (class_2487) class_1799.field_24671
                    .encodeStart(registryLookup.method_57093(class_2509.field_11560), stack).getOrThrow();
            itemTag.method_10567("Slot", (byte) slot);
            vanilla.add(itemTag);
        }
        return vanilla;
    }

    /**
     * Assigns the three fields directly from the snapshot, with 0 for any missing key.
     */
    private void restoreXp(class_3222 player, class_2487 snapshot) {
        player.field_7520 = snapshot.method_68083("experienceLevel", 0);
        player.field_7510 = snapshot.method_66563("experienceProgress", 0.0f);
        player.field_7495 = snapshot.method_68083("totalExperience", 0);
    }

    /**
     * A null tag or any parse failure yields class_1799.field_8037 rather than an exception;
     * result() discards the error, unlike the getOrThrow used when saving.
     */
    public static class_1799 stackFrom(class_2520 tag, class_7225.class_7874 registryLookup) {
        if (tag == null) {
            return class_1799.field_8037;
        }
        return class_1799.field_24671
                .parse(registryLookup.method_57093(class_2509.field_11560), tag).result().orElse(class_1799.field_8037);
    }

    /**
     * toLowerCase uses the default locale, and listSnapshots must lowercase the same way to find
     * these files.
     */
    private Path path(String playerName, String section, long timestamp) {
        return this.root
                .resolve(playerName.toLowerCase())
                .resolve(section.toLowerCase())
                .resolve(timestamp + ".nbt");
    }
}
