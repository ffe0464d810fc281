// Stand-in for the game's MinecraftServer, not the real game: holds its scoreboard, player manager and world,
// and runs tasks at once on the caller's thread.
package net.minecraft.server;

import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_269 scoreboard = new class_269();
    private final class_3324 playerManager = new class_3324();
    private final class_3218 world = new class_3218(this);

    public class_269 method_3845() {
        return scoreboard;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 getOverworld() {
        return world;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
