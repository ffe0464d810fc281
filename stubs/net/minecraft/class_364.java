// Stand-in for Minecraft's Element (class_364), not the real game: here also the widget base that holds
// bounds, label and focus.
package net.minecraft;

public abstract class class_364 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final class_2561 message;
    private boolean focused;

    protected class_364(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public boolean isFocused() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }
}
