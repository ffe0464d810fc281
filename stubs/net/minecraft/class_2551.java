// Stand-in for Minecraft's WallSignBlock (class_2551), not the real game.
package net.minecraft;

public class class_2551 extends class_2248 {
    public class_2551(String id) {
        super(id);
    }
}
