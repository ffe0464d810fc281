// Stand-in for Minecraft's ScoreboardObjective (class_266), not the real game: its name and display name.
package net.minecraft;

public class class_266 {
    private final String name;
    private class_2561 displayName;

    public class_266(String name, class_2561 displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    public void method_1121(class_2561 displayName) {
        this.displayName = displayName;
    }
}
