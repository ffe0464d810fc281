// Stand-in for Minecraft's UpdateSignC2SPacket (class_2877), not the real game: the sign's position.
package net.minecraft;

public record class_2877(class_2338 pos) {
    public class_2338 method_12510() {
        return pos;
    }
}
