// Stand-in for Minecraft's World (class_1937): its entities, found by box, and the sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    protected final List<class_1297> entities = new ArrayList<>();

    public abstract MinecraftServer method_8503();

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.method_994(entity.method_5829()) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Heard by every player within 16 blocks of the position, but the one it leaves out. */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_238 range = new class_238(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1).method_1014(16);
        for (class_3222 player : method_8390(class_3222.class, range, player -> player != except)) {
            player.heardSounds.add(sound);
        }
    }
}
