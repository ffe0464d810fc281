// Stand-in for Minecraft's ScoreboardDisplaySlot (class_8646), not the real game.
package net.minecraft;

public enum class_8646 {
    LIST, field_45157, BELOW_NAME
}
