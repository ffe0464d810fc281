/*
 * Handles sneak-use of a sign block on the server and sends it to a custom editor instead of the
 * default one. register hooks onUseBlock into Fabric's UseBlockCallback. onUseBlock lets through
 * client-side, non-sneaking and non-sign uses, and requires an operator who also passes
 * method_68878. It then reads up to four sign lines. Players whose client ModNetwork reports as
 * having the mod get the lines over the network; others get SignEditTracker's editor prefilled
 * with the joined text.
 */
package com.pridavia.event;

import com.pridavia.network.ModNetwork;
import com.pridavia.util.SignEditTracker;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_11560;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2508;
import net.minecraft.class_2551;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7713;
import net.minecraft.class_7715;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

public class SignInteractionHandler {

    /**
     * Each call adds another listener to the event, so this should run once during setup or every
     * sneak-use would be handled twice.
     */
    public static void register() {
        UseBlockCallback.EVENT.register(SignInteractionHandler::onUseBlock);
    }

    /**
     * Returns field_5811 for uses it leaves alone, and field_5814 once a sign use has passed the
     * server check, whether it refuses, opens an editor or finds no sign block entity.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (world.method_8608()) return class_1269.field_5811; // Client side - always pass
        if (!player.method_5715()) return class_1269.field_5811; // Not sneaking - always pass

        // Players that are not class_3222 instances skip all the sign logic and reach the final
        // field_5811.
        if (player instanceof class_3222 serverPlayer) {
            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);

            // Check if it's a sign (all variants)
            if (!(state.method_26204() instanceof class_2508) &&
                    !(state.method_26204() instanceof class_2551) &&
                    !(state.method_26204() instanceof class_7713) &&
                    !(state.method_26204() instanceof class_7715)) {
                return class_1269.field_5811;
            }

            // Check OP + Creative mode for sign editing
            MinecraftServer server = world.method_8503();
            if (server == null) return class_1269.field_5811;
            // Operator status is looked up in the server's player list with a class_11560 built
            // from the player's method_7334 value. Both it and method_68878 must hold, and failing
            // either still returns field_5814.
            boolean isOp = server.method_3760().method_14569(new class_11560(serverPlayer.method_7334()));
            if (!isOp || !serverPlayer.method_68878()) {
                serverPlayer.method_7353(class_2561.method_43470("§c需要OP+创造模式才能编辑告示牌！"), false);
                return class_1269.field_5814; // Block sneak+click for non-OP/non-creative
            }

            // Get sign text
            if (!(world.method_8321(pos) instanceof class_2625 signEntity)) return class_1269.field_5814;

            class_8242 textLines = signEntity.method_49843(true);
            class_2561[] messages = textLines.method_49877(true);
            // Missing lines become empty strings, so a text with fewer than four messages still
            // yields exactly four values.
            String l0 = messages.length > 0 ? messages[0].getString() : "";
            String l1 = messages.length > 1 ? messages[1].getString() : "";
            String l2 = messages.length > 2 ? messages[2].getString() : "";
            String l3 = messages.length > 3 ? messages[3].getString() : "";

            if (ModNetwork.hasClientMod(serverPlayer)) {
                // Client has mod - send sign data for enhanced editing
                ModNetwork.sendSignData(serverPlayer, pos, l0, l1, l2, l3);
                serverPlayer.method_7353(class_2561.method_43470("§a✓ 正在打开告示牌编辑器..."), false);
                serverPlayer.method_7353(class_2561.method_43470("§7提示: 使用 &0-&f 染色，&l粗体 &o斜体 &n下划线 &m删除线"), false);
            } else {
                // No client mod - use sign editor with initial text
                String fullText = l0 + "\n" + l1 + "\n" + l2 + "\n" + l3;
                // Lines are joined with a newline between each pair, so lines A, empty, B, empty
                // give A, two newlines, B and a final newline: always three separators for four
                // lines.
                SignEditTracker.openSignEditorWithInitial(
                        serverPlayer, -1, fullText, pos);
            }

            // Return FAIL to prevent opening vanilla sign editor
            // (we opened our own editor instead)
            return class_1269.field_5814;
        }

        return class_1269.field_5811;
    }
}
