// Stand-in for Minecraft's SignBlockEntity (class_2625), not the real game: its front and back text and its editor.
package net.minecraft;

import java.util.UUID;

public class class_2625 extends class_2586 {
    private class_8242 frontText = new class_8242();
    private class_8242 backText = new class_8242();
    private UUID editor;

    public class_2625(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public void method_11306(UUID editor) {
        this.editor = editor;
    }

    public UUID getEditor() {
        return editor;
    }

    public class_8242 method_49853() {
        return frontText;
    }

    public class_8242 method_49843(boolean front) {
        return front ? frontText : backText;
    }

    /**
     * Unlike the game, which also marks the block entity changed and updates listeners when the
     * text differs, this stub only swaps the field.
     */
    public boolean method_49840(class_8242 text, boolean front) {
        class_8242 old = method_49843(front);
        if (front) frontText = text;
        else backText = text;
        return old != text;
    }
}
