// Stand-in for Minecraft's NumberFormat (class_9022), not the real game: only named as a parameter type.
package net.minecraft;

public interface class_9022 {
}
