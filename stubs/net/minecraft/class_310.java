// Stand-in for Minecraft's MinecraftClient (class_310), not the real game: the open screen and its size;
// tasks run at once. The player here is the server player that this client plays as.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;
    public class_3222 player;
    public int width;
    public int height;

    public static class_310 getInstance() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void execute(Runnable task) {
        task.run();
    }
}
