// Stand-in for Minecraft's ItemStack (class_1799): an item and a count; item tags are read from data/<ns>/tags/item/.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    /** True when any data pack's tag file of that id lists this stack's item. */
    public boolean method_31573(class_6862<class_1792> tag) {
        if (method_7960()) return false;
        // Item tags are matched by reading each data pack's tag file for the item's id, unlike
        // Minecraft, which checks the tags bound to the item's registry entry; entries naming
        // other tags with # are not followed.
        String id = class_7923.field_41178.method_10221(item).toString();
        String file = "data/" + tag.id().namespace() + "/tags/item/" + tag.id().path() + ".json";
        try {
            for (URL url : Collections.list(class_1799.class.getClassLoader().getResources(file))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        if (value.getAsString().equals(id)) return true;
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return false;
    }
}
