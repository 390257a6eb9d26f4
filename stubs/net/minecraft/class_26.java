// Stand-in for Minecraft's PersistentStateManager (class_26): saved data in <world>/data/<id>.dat as gzipped NBT.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_26 {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {
    };

    private final Map<String, class_18> loaded = new HashMap<>();
    private final File directory;

    public class_26(File directory) {
        this.directory = directory;
    }

    /** The cached state, else the one read back from its file, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            File file = new File(directory, key + ".dat");
            if (!file.exists()) return type.constructor().get();
            try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
                in.readByte();
                in.readUTF();
                return type.deserializer().apply(class_2487.read(in).method_10562("data"), REGISTRIES);
            } catch (IOException e) {
                // A read error is thrown here; vanilla logs it and starts from a new state
                // instead.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty state to its file. */
    public void method_125() {
        directory.mkdirs();
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            if (!entry.getValue().method_79()) continue;
            class_2487 root = new class_2487();
            // Vanilla also stores a DataVersion beside data and upgrades old files on load;
            // neither happens here.
            root.method_10566("data", entry.getValue().method_75(new class_2487(), REGISTRIES));
            try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(
                    new FileOutputStream(new File(directory, entry.getKey() + ".dat"))))) {
                out.writeByte(10);
                out.writeUTF("");
                root.write(out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            entry.getValue().method_78(false);
        }
    }
}
