// Stand-in for Minecraft's BookUpdateC2SPacket (class_2820), not the real game.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_2820(int comp_2285, List<String> comp_2286, Optional<String> comp_2287) {
}
