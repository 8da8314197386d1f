package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ServerCommandSource: who runs a command (a player, or the console when
 * the player is null) and at which permission level.
 */
public final class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public class_3222 method_44023() {
        return this.player;
    }

    public MinecraftServer method_9211() {
        return this.server;
    }

    public void method_9213(class_2561 message) {
        if (this.player == null) {
            this.server.print("[console] " + message);
        } else {
            this.player.method_7353(message, false);
        }
    }

    public boolean hasPermissionLevel(int level) {
        return this.level >= level;
    }
}
