// Stand-in for Minecraft's ItemStack (class_1799), not the real game: its item and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 getItem() {
        return item;
    }

    /**
     * A stack is empty only when its item is null; Minecraft also treats air or a count below one
     * as empty, and this stub keeps no count.
     */
    public boolean isEmpty() {
        return item == null;
    }

    public <T> T method_57379(class_9331<T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) components.put(type, value);
        return previous;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) {
        return (T) components.get(type);
    }
}
