// Stand-in for Minecraft's PacketDecoder (class_9141), not the real game.
package net.minecraft;

@FunctionalInterface
public interface class_9141<B, V> {
    V decode(B buf);
}
