// Stand-in for Minecraft's Style (class_2583), not the real game: keeps only the italic flag.
package net.minecraft;

public record class_2583(Boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null);

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(italic);
    }
}
