// Stand-in for Minecraft's WallHangingSignBlock (class_7715), not the real game.
package net.minecraft;

public class class_7715 extends class_2248 {
    public class_7715(String id) {
        super(id);
    }
}
