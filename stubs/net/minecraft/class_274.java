// Stand-in for Minecraft's ScoreboardCriterion (class_274) and its RenderType (class_275), not the real game.
package net.minecraft;

public class class_274 {
    public static final class_274 field_1468 = new class_274(class_275.INTEGER);

    private final class_275 defaultRenderType;

    private class_274(class_275 defaultRenderType) {
        this.defaultRenderType = defaultRenderType;
    }

    public class_275 method_1227() {
        return defaultRenderType;
    }

    public enum class_275 {
        INTEGER
    }
}
