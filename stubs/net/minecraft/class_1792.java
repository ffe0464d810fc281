// Stand-in for Minecraft's Item (class_1792), not the real game: an item is its id.
package net.minecraft;

public record class_1792(String id) {
    @Override
    public String toString() {
        return id;
    }
}
