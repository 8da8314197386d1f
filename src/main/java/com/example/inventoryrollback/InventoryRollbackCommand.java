/*
 * Builds a Brigadier command that opens the rollback menus, either for the executor or for a named
 * player. register wires the permission check, the no-argument form and the one-word argument form
 * to open. open resolves the target name and hands it to InventoryRollbackMenus.openCategoryMenu.
 * Name suggestions merge online players with names read from usercache.json, with duplicates that
 * differ only in case removed.
 */
package com.example.inventoryrollback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

/**
 * Registers the single {@code /invrollback [player]} command.
 *
 * <p>The command opens a category selection menu listing Joins / Leaves /
 * Deaths backups. From there the user drills down to a timestamp list and then
 * to a preview menu with restore-all / inventory / ender / xp buttons.</p>
 */
public final class InventoryRollbackCommand {
    private InventoryRollbackCommand() {
    }

    private static final SuggestionProvider<class_2168> PLAYER_SUGGESTIONS =
            InventoryRollbackCommand::suggestPlayerNames;

    private static final Predicate<class_2168> IS_OP_LEVEL_2 = class_2170.method_71774(class_2170.field_31839);

    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 registryAccess,
                                class_2170.class_5364 environment) {
        // Both conditions must hold, so setting opCanUseByDefault to false hides the command from
        // every source, operators included. The argument uses StringArgumentType.word(), so a name
        // containing spaces cannot be passed.
        dispatcher.register(class_2170.method_9247("invrollback")
                .requires(source -> InventoryRollbackConfig.opCanUseByDefault && IS_OP_LEVEL_2.test(source))
                .executes(ctx -> open(ctx, null))
                .then(class_2170.method_9244("user", StringArgumentType.word())
                        .suggests(PLAYER_SUGGESTIONS)
                        .executes(ctx -> open(ctx, StringArgumentType.getString(ctx, "user")))));
    }

    /**
     * Returns 0 with an error message when the source is not a player, because the menus need a
     * player to open on, and returns 1 otherwise. A null or blank user falls back to the
     * executor's own profile name, so a bare /invrollback targets oneself.
     */
    private static int open(CommandContext<class_2168> ctx, String user) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) {
            ctx.getSource().method_9213(class_2561.method_43470("This command must be run by a player."));
            return 0;
        }
        String target = user == null || user.isBlank() ? player.method_7334().name() : user;
        InventoryRollbackMenus.openCategoryMenu(player, target);
        return 1;
    }

    /**
     * Names go into a TreeSet ordered case-insensitively, so names that differ only in case
     * collapse to the first one added. Online players are added first, so "Steve" online and
     * "steve" in the cache give a single suggestion, "Steve".
     */
    private static CompletableFuture<Suggestions> suggestPlayerNames(CommandContext<class_2168> ctx,
                                                                     SuggestionsBuilder builder) {
        MinecraftServer server = ctx.getSource().method_9211();
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (class_3222 online : server.method_3760().method_14571()) {
            names.add(online.method_7334().name());
        }
        names.addAll(readUsercacheNames(server));
        return class_2172.method_9265(names, builder);
    }

    /**
     * Reads names on a best-effort basis: a missing file, a root that is not a JSON array, or any
     * I/O or parse failure yields an empty list, leaving only online players as suggestions.
     * Entries that are not objects, or that lack a primitive "name", are skipped.
     */
    private static List<String> readUsercacheNames(MinecraftServer server) {
        Path file = server.method_3831().resolve("usercache.json");
        if (!Files.exists(file)) {
            return List.of();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonArray()) {
                return List.of();
            }
            JsonArray array = root.getAsJsonArray();
            List<String> names = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject obj = element.getAsJsonObject();
                if (obj.has("name") && obj.get("name").isJsonPrimitive()) {
                    names.add(obj.get("name").getAsString());
                }
            }
            return names;
        } catch (IOException | RuntimeException e) {
            return List.of();
        }
    }
}
