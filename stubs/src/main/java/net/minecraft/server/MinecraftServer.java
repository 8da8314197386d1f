/*
 * There is no tick loop: nothing happens between typed lines, and each action, with the events it
 * fires, runs at once on the thread that reads the lines.
 */
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.class_11560;
import net.minecraft.class_11561;
import net.minecraft.class_1263;
import net.minecraft.class_1282;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.minecraft.class_7497;

/**
 * Stand-in for a dedicated Minecraft server in offline mode, driven by one typed line per action
 * (see the README). The world is {@code <run>/world}; what players and the console are told is
 * printed without its § codes.
 */
public class MinecraftServer {
    private final Path runDirectory;
    private final PrintStream out;
    private final class_3324 playerManager = new class_3324();
    private final class_7497 apiServices;
    private final class_5455.class_6890 registries = new class_5455.class_6890() { };
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Set<String> ops = new HashSet<>();

    public MinecraftServer(Path runDirectory, PrintStream out) {
        this.runDirectory = runDirectory;
        this.out = out;
        this.apiServices = new class_7497(new class_11561(runDirectory.resolve("usercache.json")));
    }

    public static void main(String[] args) throws Exception {
        Loader.loadMods();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            server.type(line);
        }
        server.type("stop");
    }

    /** Registers the commands, then tells the mods that the server has started. */
    public void start() throws IOException {
        Files.createDirectories(this.method_27050(class_5218.field_24182));
        // Commands are registered once, here, while a real server fires this callback again each
        // time it reloads its data packs.
        CommandRegistrationCallback.EVENT.invoker().register(this.dispatcher, new class_7157() { }, class_2170.class_5364.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public Path method_3831() {
        return this.runDirectory;
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public class_7497 method_73550() {
        return this.apiServices;
    }

    public Path method_27050(class_5218 path) {
        return this.runDirectory.resolve("world").resolve(path.name());
    }

    public class_5455.class_6890 method_30611() {
        return this.registries;
    }

    public void print(String text) {
        this.out.println(text.replaceAll("\u00a7.", ""));
    }

    /**
     * Does what one typed line says; a wrong line is told why, and the server goes on.
     */
    public void type(String line) {
        String[] words = line.strip().split(" +");
        String[] head = line.stripLeading().split(" +", 3);
        String command = head.length > 2 ? head[2] : "";
        try {
            switch (words[0]) {
                case "join" -> this.join(words[1]);
                case "leave" -> this.leave(this.player(words[1]));
                case "die" -> this.die(this.player(words[1]));
                // Ops are kept only in memory and by lower-cased name, unlike a real server's op
                // list, which is saved to a file.
                case "op" -> this.ops.add(words[1].toLowerCase(Locale.ROOT));
                case "give", "ender" -> {
                    class_3222 player = this.player(words[1]);
                    class_1263 inventory = words[0].equals("give") ? player.method_31548() : player.method_7274();
                    String id = words[3].contains(":") ? words[3] : "minecraft:" + words[3];
                    inventory.method_5447(Integer.parseInt(words[2]), new class_1799(new class_1792(id), Integer.parseInt(words[4])));
                }
                case "xp" -> {
                    class_3222 player = this.player(words[1]);
                    player.field_7520 = Integer.parseInt(words[2]);
                    player.field_7510 = Float.parseFloat(words[3]);
                    player.field_7495 = Integer.parseInt(words[4]);
                }
                case "run" -> this.print("Result: " + this.dispatcher.execute(command, this.source(words[1])));
                case "tab" -> this.print("Suggestions: " + this.dispatcher.getCompletionSuggestions(command, this.source(words[1])).join().getList());
                case "click" -> {
                    class_3222 player = this.player(words[1]);
                    // Calls the open menu directly with button 0 and a plain click, without the
                    // sync id check a real click packet goes through; with no menu open, the
                    // exception from the null handler is printed as the reason.
                    player.screenHandler.method_7593(Integer.parseInt(words[2]), 0, class_1713.PICKUP, player);
                }
                case "show" -> this.show(this.player(words[1]));
                case "stop" -> {
                    for (class_3222 player : new ArrayList<>(this.playerManager.method_14571())) {
                        this.leave(player);
                    }
                }
                default -> throw new IllegalArgumentException("Unknown action: " + words[0]);
            }
        } catch (Exception e) {
            this.print("Cannot do '" + line.strip() + "': " + e);
        }
    }

    /** Loads the player's file, if there is one, then fires JOIN. */
    public class_3222 join(String name) throws IOException {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, new GameProfile(id, name));
        Path file = this.playerFile(player);
        if (Files.exists(file)) {
            player.readData(class_2507.method_30613(file, class_2505.method_53898()));
        }
        this.playerManager.method_14571().add(player);
        this.apiServices.comp_4407().add(new class_11560(id, name));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() { }, this);
        this.print(name + " joined the game");
        return player;
    }

    /** Fires DISCONNECT while the player is still there, then saves the player's file. */
    public void leave(class_3222 player) throws IOException {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
        class_2507.method_30614(player.writeData(), this.playerFile(player));
        this.playerManager.method_14571().remove(player);
        this.print(player.method_7334().name() + " left the game");
    }

    /** Asks ALLOW_DEATH; a death that goes ahead loses the inventory and experience. */
    public void die(class_3222 player) {
        if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(player, new class_1282(), Float.MAX_VALUE)) {
            // The whole player inventory and the experience are cleared, not dropped into the
            // world as in a real death without kept inventory; the ender chest stays either way.
            player.method_31548().method_5448();
            player.field_7520 = 0;
            player.field_7510 = 0.0F;
            player.field_7495 = 0;
            this.print(player.method_7334().name() + " died");
        }
    }

    private class_3222 player(String name) {
        class_3222 player = this.playerManager.method_14566(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " online");
        }
        return player;
    }

    /** The console runs at level 4, an op at 4, anyone else at 0. */
    private class_2168 source(String name) {
        if (name.equals("console")) {
            return new class_2168(this, null, 4);
        }
        return new class_2168(this, this.player(name), this.ops.contains(name.toLowerCase(Locale.ROOT)) ? 4 : 0);
    }

    private Path playerFile(class_3222 player) {
        return this.method_27050(class_5218.field_24182).resolve(player.method_7334().id() + ".dat");
    }

    private void show(class_3222 player) {
        if (player.screenHandler instanceof class_1707 menu) {
            this.print("Menu: " + player.screenTitle);
            this.printSlots(menu.method_7629());
        }
        this.print("Inventory:");
        this.printSlots(player.method_31548());
        this.print("Ender chest:");
        this.printSlots(player.method_7274());
        this.print("XP: level " + player.field_7520 + ", progress " + player.field_7510 + ", total " + player.field_7495);
    }

    private void printSlots(class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) {
                this.print("  " + i + ": " + inventory.method_5438(i));
            }
        }
    }
}
