// Stand-in for Minecraft's ScoreHolder (class_9015), not the real game: a holder is its name.
package net.minecraft;

public interface class_9015 {
    class_9015 field_47538 = method_55422("*");

    String getNameForScoreboard();

    static class_9015 method_55422(String name) {
        return () -> name;
    }
}
