// Stand-in for Minecraft's NbtCompound (class_2487): named bytes, ints, floats and compounds, in NBT's binary form.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10548(String key, float value) {
        entries.put(key, value);
    }

    public float method_10583(String key) {
        return entries.get(key) instanceof Number n ? n.floatValue() : 0.0f;
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    public boolean method_10577(String key) {
        return entries.get(key) instanceof Number n && n.byteValue() != 0;
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element) instanceof class_2520 previous ? previous : null;
    }

    /** The compound under the key, or an empty one when there is none. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            Object value = entry.getValue();
            // Only byte, int, float and compound tags are handled, unlike real NBT, which also has
            // shorts, longs, doubles, strings, lists and arrays; reading any other type id throws.
            int type = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Float ? 5 : 10;
            out.writeByte(type);
            out.writeUTF(entry.getKey());
            switch (type) {
                case 1 -> out.writeByte((Byte) value);
                case 3 -> out.writeInt((Integer) value);
                case 5 -> out.writeFloat((Float) value);
                default -> ((class_2487) value).write(out);
            }
        }
        out.writeByte(0);
    }

    static class_2487 read(DataInput in) throws IOException {
        class_2487 compound = new class_2487();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            Object value = switch (type) {
                case 1 -> Byte.valueOf(in.readByte());
                case 3 -> Integer.valueOf(in.readInt());
                case 5 -> Float.valueOf(in.readFloat());
                case 10 -> read(in);
                default -> throw new IOException("Unknown NBT tag type " + type);
            };
            compound.entries.put(key, value);
        }
        return compound;
    }
}
