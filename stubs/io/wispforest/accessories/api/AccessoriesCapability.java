// Stand-in for Accessories' AccessoriesCapability: worn stacks by slot; a slot takes only what its item tag names.
package io.wispforest.accessories.api;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

public class AccessoriesCapability {
    private static final Map<class_1309, AccessoriesCapability> CAPABILITIES = new WeakHashMap<>();

    private final Map<String, class_1799> worn = new HashMap<>();

    public static AccessoriesCapability get(class_1309 entity) {
        return CAPABILITIES.computeIfAbsent(entity, e -> new AccessoriesCapability());
    }

    /** Wears the stack in the slot if the tag accessories:<slot> lets it in. */
    public boolean equip(String slot, class_1799 stack) {
        if (!stack.method_31573(new class_6862<>(class_2960.method_60655("accessories", slot)))) return false;
        worn.put(slot, stack);
        return true;
    }

    public boolean isEquipped(class_1792 item) {
        return worn.values().stream().anyMatch(stack -> stack.method_31574(item));
    }
}
