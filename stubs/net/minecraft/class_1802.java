// Stand-in for Minecraft's Items (class_1802), not the real game: the items the mod's menu shows.
package net.minecraft;

/**
 * Each constant is a record, so two items with the same id string are equal, whereas Minecraft's
 * Items fields are registered singletons compared by identity.
 */
public class class_1802 {
    public static final class_1792 field_8857 = new class_1792("comparator");
    public static final class_1792 field_8077 = new class_1792("barrier");
    public static final class_1792 field_8131 = new class_1792("lime_dye");
    public static final class_1792 field_8251 = new class_1792("compass");
    public static final class_1792 field_8264 = new class_1792("red_dye");
    public static final class_1792 field_8298 = new class_1792("gray_dye");
    public static final class_1792 field_8324 = new class_1792("bone_meal");
    public static final class_1792 field_8407 = new class_1792("paper");
    public static final class_1792 field_8529 = new class_1792("book");
    public static final class_1792 field_8895 = new class_1792("map");
    public static final class_1792 field_19044 = new class_1792("white_wool");
    public static final class_1792 field_19045 = new class_1792("orange_wool");
    public static final class_1792 field_19046 = new class_1792("magenta_wool");
    public static final class_1792 field_19047 = new class_1792("light_blue_wool");
    public static final class_1792 field_19048 = new class_1792("yellow_wool");
    public static final class_1792 field_19049 = new class_1792("lime_wool");
    public static final class_1792 field_19051 = new class_1792("gray_wool");
    public static final class_1792 field_19052 = new class_1792("light_gray_wool");
    public static final class_1792 field_19053 = new class_1792("cyan_wool");
    public static final class_1792 field_19054 = new class_1792("purple_wool");
    public static final class_1792 field_19055 = new class_1792("blue_wool");
    public static final class_1792 field_19057 = new class_1792("green_wool");
    public static final class_1792 field_19058 = new class_1792("red_wool");
    public static final class_1792 field_19059 = new class_1792("black_wool");
}
