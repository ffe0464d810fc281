// Stand-in for Minecraft's Team (class_268), not the real game: prefix, suffix, colour and members.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;

public class class_268 {
    private final String name;
    private final Collection<String> members = new LinkedHashSet<>();
    private class_2561 prefix = class_2561.method_43470("");
    private class_2561 suffix = class_2561.method_43470("");
    /**
     * Null until set, whereas the game's team starts with the reset colour.
     */
    private class_124 color;

    public class_268(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public class_2561 getPrefix() {
        return prefix;
    }

    public void method_1139(class_2561 suffix) {
        this.suffix = suffix;
    }

    public class_2561 getSuffix() {
        return suffix;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    public class_124 getColor() {
        return color;
    }

    public Collection<String> method_1204() {
        return members;
    }
}
