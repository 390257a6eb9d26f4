// Stand-in for Fabric Loader's FabricLoader: the mods come from the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class FabricLoader {
    /** The mods that stand-ins in stubs/ play, each known by one of its classes. */
    private static final Map<String, String> STAND_INS = Map.of(
            "minecraft", "net.minecraft.server.MinecraftServer",
            "fabricloader", "net.fabricmc.loader.api.FabricLoader",
            "fabric-api", "net.fabricmc.fabric.api.event.Event",
            "cobblemon", "com.cobblemon.mod.common.Cobblemon",
            "placeholder-api", "eu.pb4.placeholders.api.Placeholders",
            "modmenu", "com.terraformersmc.modmenu.api.ModMenuApi",
            "trinkets", "dev.emi.trinkets.api.TrinketsApi",
            "accessories", "io.wispforest.accessories.api.AccessoriesCapability");
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ under the game directory, which is the working directory. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public boolean isModLoaded(String id) {
        return getAllModIds().contains(id);
    }

    /** The ids of the mods declared on the classpath and of the stand-ins present. */
    public Set<String> getAllModIds() {
        Set<String> ids = new TreeSet<>();
        mods.forEach(mod -> ids.add(mod.get("id").getAsString()));
        STAND_INS.forEach((id, className) -> {
            try {
                Class.forName(className, false, FabricLoader.class.getClassLoader());
                ids.add(id);
            } catch (ClassNotFoundException e) {
                // that stand-in is not here
            }
        });
        return ids;
    }

    /** A new instance of each class that a fabric.mod.json lists under the key; a wrong name fails. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the " + key + " entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
