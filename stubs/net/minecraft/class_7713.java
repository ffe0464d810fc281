// Stand-in for Minecraft's HangingSignBlock (class_7713), not the real game.
package net.minecraft;

public class class_7713 extends class_2248 {
    public class_7713(String id) {
        super(id);
    }
}
