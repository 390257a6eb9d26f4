// Stand-in for Minecraft's PlayerManager (class_3324): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    /** A player joins at a permission level: online, and loaded into the overworld. */
    public class_3222 join(String name, int permissionLevel) {
        class_3222 player = new class_3222(server, server.method_30002(), name, permissionLevel);
        players.add(player);
        server.method_30002().method_8649(player);
        return player;
    }
}
