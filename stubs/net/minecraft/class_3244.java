// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244), not the real game: its player and the two
// handlers that the mod's mixin targets.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_3244 {
    private final class_3222 player;
    public List<String> bookPages;
    public Optional<String> bookTitle;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    public void method_31282(class_2877 packet, List<class_5837> signText) {
        if (!(player.method_51469().method_8321(packet.method_12510()) instanceof class_2625 sign)) return;
        class_8242 text = sign.method_49853();
        for (int i = 0; i < Math.min(4, signText.size()); i++) {
            text = text.method_49857(i, class_2561.method_43470(signText.get(i).comp_841()));
        }
        sign.method_49840(text, true);
    }

    public void method_12053(class_2820 packet) {
        bookPages = packet.comp_2286();
        bookTitle = packet.comp_2287();
    }
}
