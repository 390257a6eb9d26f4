// Stand-in for the dedicated server's start: loads the mods from fabric.mod.json, lets the named players join,
// ticks 20 times a second, runs each line on standard input as a console command, and saves on stop.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class Main {
    public static void main(String[] args) throws InterruptedException {
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        // Names given as arguments join at once; Minecraft's server joins players only over the
        // network.
        for (String name : args) {
            server.method_3760().join(name, 0);
            System.out.println(name + " joined the game");
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line.trim());
            } catch (IOException ignored) {
                // end of input
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Done! Type a command, or stop.");
        while (true) {
            long start = System.nanoTime();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                // Stop is caught before the dispatcher here; in Minecraft it is a registered
                // command.
                if (line.equals("stop")) {
                    server.save();
                    System.out.println("Saved the world; stopping.");
                    return;
                }
                if (!line.isEmpty()) server.method_3734().method_44252(server.method_3739(), line);
            }
            server.tick();
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }
}
