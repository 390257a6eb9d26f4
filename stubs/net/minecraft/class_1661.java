// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (the selected hotbar slot is the main hand) and the off hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public final List<class_1799> field_7544 = new ArrayList<>(List.of(class_1799.field_8037));
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** Puts the stack in the first empty main slot; false when there is none. */
    public boolean method_7394(class_1799 stack) {
        for (int slot = 0; slot < field_7547.size(); slot++) {
            if (field_7547.get(slot).method_7960()) {
                field_7547.set(slot, stack);
                return true;
            }
        }
        return false;
    }

    /** Empties every slot and the cursor; returns how many items were removed. */
    public int method_5448() {
        int removed = 0;
        for (List<class_1799> list : List.of(field_7547, field_7544)) {
            for (int i = 0; i < list.size(); i++) {
                removed += list.get(i).method_7947();
                list.set(i, class_1799.field_8037);
            }
        }
        removed += field_7546.field_7512.method_34255().method_7947();
        field_7546.field_7512.method_34254(class_1799.field_8037);
        return removed;
    }
}
