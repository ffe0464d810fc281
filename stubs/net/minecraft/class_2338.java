// Stand-in for Minecraft's BlockPos (class_2338), not the real game: x, y and z.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }
}
