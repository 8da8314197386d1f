package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * Stand-in for Minecraft's NameToIdCache: the players seen, kept in usercache.json as
 * {@code [{"name": …, "uuid": …}]}.
 */
public final class class_11561 {
    private final Path file;
    private final Map<String, class_11560> byName = new LinkedHashMap<>();

    public class_11561(Path file) {
        this.file = file;
        try (Reader reader = Files.newBufferedReader(file)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                this.byName.put(entry.get("name").getAsString().toLowerCase(Locale.ROOT), new class_11560(
                        UUID.fromString(entry.get("uuid").getAsString()), entry.get("name").getAsString()));
            }
        } catch (IOException | RuntimeException e) {
            // A missing or broken cache keeps what it could read, as a real server's does.
        }
    }

    public Optional<class_11560> method_14515(String name) {
        return Optional.ofNullable(this.byName.get(name.toLowerCase(Locale.ROOT)));
    }

    /**
     * Keeps a player who joins and writes the file again.
     */
    public void add(class_11560 player) throws IOException {
        this.byName.put(player.name().toLowerCase(Locale.ROOT), player);
        JsonArray array = new JsonArray();
        for (class_11560 entry : this.byName.values()) {
            JsonObject object = new JsonObject();
            object.addProperty("name", entry.name());
            object.addProperty("uuid", entry.comp_4422().toString());
            array.add(object);
        }
        Files.writeString(this.file, array.toString());
    }
}
