// Stand-in for Minecraft's DrawContext (class_332), not the real game: keeps the texts it is asked to draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawnTexts = new ArrayList<>();

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawnTexts.add(text.getString());
    }
}
