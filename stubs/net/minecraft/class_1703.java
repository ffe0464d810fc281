// Stand-in for Minecraft's ScreenHandler (class_1703), not the real game: holds its slots; a click moves no items.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> slots = new ArrayList<>();

    protected class_1703(class_3917 type, int syncId) {
    }

    protected class_1735 method_7621(class_1735 slot) {
        slots.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public void method_7593(int slot, int button, class_1713 actionType, class_1657 player) {
    }

    public void method_7623() {
    }
}
