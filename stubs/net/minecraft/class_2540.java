// Stand-in for Minecraft's PacketByteBuf (class_2540), not the real game: strings and positions, read back in the order written.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_2540 {
    private final Deque<Object> values = new ArrayDeque<>();

    public class_2540 method_10814(String string) {
        values.add(string);
        return this;
    }

    public String method_19772() {
        return (String) values.remove();
    }

    public class_2540 method_10807(class_2338 pos) {
        values.add(pos);
        return this;
    }

    public class_2338 method_10811() {
        return (class_2338) values.remove();
    }
}
