// Stand-in for Trinkets' TrinketComponent: worn stacks by slot ("group/slot"); a slot takes only what its item tag names.
package dev.emi.trinkets.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

public class TrinketComponent {
    private final Map<String, class_1799> worn = new HashMap<>();

    /** Wears the stack in the slot if the tag trinkets:<slot> lets it in. */
    public boolean equip(String slot, class_1799 stack) {
        if (!stack.method_31573(new class_6862<>(class_2960.method_60655("trinkets", slot)))) return false;
        worn.put(slot, stack);
        return true;
    }

    public boolean isEquipped(class_1792 item) {
        return worn.values().stream().anyMatch(stack -> stack.method_31574(item));
    }
}
