// Stand-in for Minecraft's MutableText (class_5250), not the real game: holds its string and style.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String string;
    private class_2583 style = class_2583.field_24360;

    public class_5250(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2583 getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return string;
    }
}
