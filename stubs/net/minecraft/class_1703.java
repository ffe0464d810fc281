// Stand-in for Minecraft's ScreenHandler (class_1703), not the real game: holds its slots and the cursor stack;
// its default click handling, for a pickup click, swaps the cursor stack with the slot's stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> slots = new ArrayList<>();
    public class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917 type, int syncId) {
    }

    protected class_1735 method_7621(class_1735 slot) {
        slots.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public void method_7593(int slot, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.PICKUP && slot >= 0 && slot < slots.size()) {
            class_1799 taken = slots.get(slot).getStack();
            slots.get(slot).setStack(cursorStack);
            cursorStack = taken;
        }
    }

    public void method_7623() {
    }
}
