// Stand-in for Minecraft's World (class_1937), not the real game: block states and block entities by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public boolean method_8608() {
        return !(this instanceof class_3218);
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        states.put(pos, state);
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntities.put(blockEntity.getPos(), blockEntity);
    }

    /**
     * The body is empty here, while in Minecraft this call notifies the world's listeners, which
     * on a server sends the block change to clients.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
