// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, at what level, and where replies go.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_3222 player, int level, Consumer<class_2561> output) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.output = output;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }

    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43470(message.getString()).method_27692(class_124.field_1061));
    }

    /** The player behind this source, or null for the console. */
    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
