// Stand-in for Minecraft's MutableText (class_5250): a literal or a translation key, with formatting.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> english;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    /** A translation reads the English text of its key with %s / %1$s filled in; an unknown key reads as itself. */
    @Override
    public String getString() {
        if (key == null) return literal;
        // Reads English from every mod's en_us.json whatever language is selected, unlike
        // Minecraft's client, which uses the chosen language.
        String pattern = english().get(key);
        if (pattern == null) return key;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 text ? text.getString() : a).toArray();
        try {
            // String.format accepts any Java conversion here, while Minecraft's translations fill
            // only %s and %n$s.
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }

    /** assets/<namespace>/lang/en_us.json of Minecraft and of every loaded mod, read once. */
    private static synchronized Map<String, String> english() {
        if (english != null) return english;
        english = new HashMap<>();
        TreeSet<String> namespaces = new TreeSet<>(FabricLoader.getInstance().getAllModIds());
        namespaces.add("minecraft");
        try {
            for (String namespace : namespaces) {
                String file = "assets/" + namespace + "/lang/en_us.json";
                for (URL url : Collections.list(class_5250.class.getClassLoader().getResources(file))) {
                    try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(in).getAsJsonObject().entrySet()
                                .forEach(entry -> english.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return english;
    }
}
