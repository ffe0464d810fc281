// Stand-in for Minecraft's SignBlock (class_2508), not the real game.
package net.minecraft;

public class class_2508 extends class_2248 {
    public class_2508(String id) {
        super(id);
    }
}
