package com.braronix.shinycharmplus;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod once, as its host does, and gives each test a fresh world and default config. */
abstract class ModTestBase {
    private static boolean loaded;

    @TempDir
    Path worldDir;
    MinecraftServer server;

    @BeforeAll
    static void loadMod() {
        if (loaded) return;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loaded = true;
    }

    @BeforeEach
    void newWorld() throws IOException {
        Files.deleteIfExists(configFile());
        ModConfig.reload();
        server = new MinecraftServer(worldDir);
    }

    static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("shiny_charm_plus.json");
    }

    class_3222 join(String name) {
        return server.method_3760().join(name, 0);
    }

    /** A player holding the charm in the main hand. */
    class_3222 carrier(String name) {
        class_3222 player = join(name);
        player.method_31548().field_7547.set(0, new class_1799(ModItems.SHINY_CHARM));
        return player;
    }

    void tick(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    int ticks(class_3222 player) {
        return ShinyCharmState.getServerState(server).playerTicks.getOrDefault(player.method_5667(), 0);
    }

    /** The replies to a command line typed at the console. */
    List<String> run(String command) {
        List<String> replies = new ArrayList<>();
        server.method_3734().method_44252(new class_2168(server, null, 4, text -> replies.add(text.getString())), command);
        return replies;
    }

    /** The replies to a command line typed by the player. */
    static List<String> runAs(class_3222 player, String command) {
        int before = player.messages.size();
        player.method_5682().method_3734().method_44252(player.method_5671(), command);
        return player.messages.subList(before, player.messages.size()).stream().map(class_2561::getString).toList();
    }

    /** Cobblemon's shiny rate, 1 in 8192 by default, as it is calculated for a Pokemon spawning near the player. */
    static float shinyRate(class_3222 player) {
        ShinyChanceCalculationEvent event = new ShinyChanceCalculationEvent(8192.0f, new Pokemon());
        CobblemonEvents.SHINY_CHANCE_CALCULATION.post(new ShinyChanceCalculationEvent[] {event}, e -> Unit.INSTANCE);
        return event.calculate(player);
    }
}
