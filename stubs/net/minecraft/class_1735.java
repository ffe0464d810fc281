// Stand-in for Minecraft's Slot (class_1735), not the real game: one index of an inventory at a screen position.
package net.minecraft;

public class class_1735 {
    private final class_1263 inventory;
    private final int index;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
    }

    public class_1799 getStack() {
        return inventory.method_5438(index);
    }

    public void setStack(class_1799 stack) {
        inventory.method_5447(index, stack);
    }
}
