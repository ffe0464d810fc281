// Stand-in for Minecraft's ServerPlayerEntity (class_3222), not the real game: a player in the server's world.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.server = server;
    }

    public class_3218 method_51469() {
        return server.getOverworld();
    }
}
