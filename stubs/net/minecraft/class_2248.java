// Stand-in for Minecraft's Block (class_2248), not the real game: a block is its id.
package net.minecraft;

public class class_2248 {
    private final String id;

    public class_2248(String id) {
        this.id = id;
    }

    public class_2680 method_9564() {
        return new class_2680(this);
    }

    @Override
    public String toString() {
        return id;
    }
}
