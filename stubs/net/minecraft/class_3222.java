// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a joined player; what it is sent is kept and printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** What the player was sent (chat and action bar), and the sounds it heard. */
    public final List<class_2561> messages = new ArrayList<>();
    public final List<class_3414> heardSounds = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name, int permissionLevel) {
        super(world, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        System.out.println("[to " + method_5477().getString() + (overlay ? ", action bar] " : "] ") + message.getString());
    }

    /** A player who is no longer in the server's player list has disconnected. */
    public boolean method_14239() {
        return !server.method_3760().method_14571().contains(this);
    }

    /** The source for the commands this player types: its own level, replies sent to it. */
    public class_2168 method_5671() {
        return new class_2168(server, this, permissionLevel, message -> method_7353(message, false));
    }
}
