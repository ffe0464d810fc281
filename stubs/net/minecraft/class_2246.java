// Stand-in for Minecraft's Blocks (class_2246), not the real game: air and the oak sign.
package net.minecraft;

public class class_2246 {
    public static final class_2248 AIR = new class_2248("air");
    public static final class_2248 field_10121 = new class_2508("oak_sign");
}
