/*
 * Intercepts two incoming handling paths on class_3244 and turns ampersand colour codes into
 * section-sign codes. A sign update whose position carries the SignEditTracker marker is consumed
 * here: its lines are converted, joined and passed to SignEditTracker.applyEdit, and the normal
 * handling never runs. For method_12053, the page list and optional title read from the packet are
 * swapped for converted copies, so the rest of that method only ever sees section-sign text.
 */
package com.pridavia.mixin;

import com.pridavia.util.ColorCodeUtil;
import com.pridavia.util.SignEditTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2820;
import net.minecraft.class_2877;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5837;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class ServerPlayNetworkHandlerMixin {

    @Inject(method = "method_31282(Lnet/minecraft/class_2877;Ljava/util/List;)V", at = @At("HEAD"), cancellable = true)
    private void onSignUpdate(class_2877 packet, List<class_5837> signText, CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not itself declared
        // as a class_3244 subtype.
        class_3244 handler = (class_3244) (Object) this;
        class_3222 player = handler.method_32311();
        
        // Every marked position is cancelled below, whether or not this player tracks it, so the
        // normal logic never touches these virtual signs; unmarked positions fall through
        // unchanged.
        if (SignEditTracker.isTrackedGlobal(packet.method_12510())) {
            if (!SignEditTracker.isTracked(player, packet.method_12510())) {
                ci.cancel();
                return;
            }
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (class_5837 line : signText) {
                if (!first) sb.append("\n");
                first = false;
                sb.append(ColorCodeUtil.ampersandToSection(line.comp_841()));
            }
            // Lines are joined with newlines before trimming, so empty trailing lines vanish:
            // "&cHi", "", "", "" becomes "§cHi".
            String fullText = sb.toString().trim();
            SignEditTracker.applyEdit(player, packet.method_12510(), fullText);
            ci.cancel();
        }
    }

    @Redirect(method = "method_12053(Lnet/minecraft/class_2820;)V",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2820;comp_2286()Ljava/util/List;"))
    private List<String> redirectBookPages(class_2820 packet) {
        List<String> original = packet.comp_2286();
        // A null list is handed back as is, so the caller behaves as if it had read the packet
        // directly.
        if (original == null) return original;
        
        List<String> converted = new ArrayList<>();
        for (String page : original) {
            converted.add(ColorCodeUtil.ampersandToSection(page));
        }
        return converted;
    }

    @Redirect(method = "method_12053(Lnet/minecraft/class_2820;)V",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2820;comp_2287()Ljava/util/Optional;"))
    private Optional<String> redirectBookTitle(class_2820 packet) {
        return packet.comp_2287().map(t -> ColorCodeUtil.ampersandToSection(t));
    }
}
