// Stand-in for Minecraft's FilteredMessage (class_5837), not the real game: a line as the player typed it.
package net.minecraft;

public record class_5837(String comp_841) {
}
