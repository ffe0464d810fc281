// Stand-in for the game's MinecraftServer, not the real game: holds its scoreboard, player manager and world.
// Its thread is the one that made it: a task handed in there runs at once, one from another thread waits in a
// queue until runTasks, as the game runs such tasks at its next tick.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_269 scoreboard = new class_269();
    private final class_3324 playerManager = new class_3324();
    private final class_3218 world = new class_3218(this);
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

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
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
