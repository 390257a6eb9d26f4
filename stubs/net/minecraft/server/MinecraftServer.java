// Stand-in for Minecraft's MinecraftServer: one world, its players, its commands, its tick and its save.
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager;

    /** A server on the world folder; its commands are registered as it starts. */
    public MinecraftServer(Path worldDirectory) {
        overworld = new class_3218(this, new class_26(worldDirectory.resolve("data").toFile()));
        commandManager = new class_2170(class_2170.class_5364.field_25420, new class_7157() {
        });
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    /** The console: permission level 4, replies printed without colour codes. */
    public class_2168 method_3739() {
        return new class_2168(this, null, 4, text -> System.out.println(text.getString().replaceAll("§.", "")));
    }

    /** One game tick; the mods' END_SERVER_TICK handlers run at its end. */
    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Writes the world's saved data. */
    public void save() {
        overworld.method_17983().method_125();
    }
}
