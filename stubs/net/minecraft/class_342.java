// Stand-in for Minecraft's TextFieldWidget (class_342), not the real game: its text (32 chars at most until
// set otherwise), focus, and a changed listener that each setText fires.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_364 {
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        method_1872(false);
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_1872(boolean shift) {
        cursor = text.length();
    }
}
