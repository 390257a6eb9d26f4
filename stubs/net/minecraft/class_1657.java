// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with an inventory and an open screen handler.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512 = new class_1703();

    /** An offline-mode player: the id follows from the name, so it is the same on every server. */
    protected class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.field_7547.get(inventory.field_7545);
    }

    @Override
    public class_1799 method_6079() {
        return inventory.field_7544.get(0);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
