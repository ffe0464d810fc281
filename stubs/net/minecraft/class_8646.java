// Stand-in for Minecraft's ScoreboardDisplaySlot (class_8646), not the real game.
package net.minecraft;

public enum class_8646 {
    field_45157
}
