/*
 * Defines the custom payload types exchanged with a client-side counterpart under one shared
 * namespace, plus server-side helpers that send some of them. Each record pairs an ID with a codec
 * built from an encoder lambda and a decoder lambda, and returns that ID from method_56479. A
 * decoder must read fields in exactly the order its encoder writes them, so changing the field
 * order on one side alone corrupts every later field. hasClientMod probes whether the client
 * accepts GuiDataPayload; the send helpers wrap ServerPlayNetworking.send around a freshly built
 * record.
 */
package com.pridavia.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ModNetwork {

    // 握手 - 服务端向客户端发送
    public record HandshakePayload(String msg) implements class_8710 {
        public static final class_8710.class_9154<HandshakePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("scoreboard-manager", "handshake"));
        /**
         * Encoder first, decoder second; the single string is written by method_10814 and read
         * back by method_19772.
         */
        public static final class_9139<class_2540, HandshakePayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10814(value.msg);
            },
            buf -> new HandshakePayload(buf.method_19772())
        );

        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    // 记分板GUI数据 - 服务端→客户端
    public record GuiDataPayload(String json) implements class_8710 {
        public static final class_8710.class_9154<GuiDataPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("scoreboard-manager", "gui_data"));
        public static final class_9139<class_2540, GuiDataPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10814(value.json);
            },
            buf -> new GuiDataPayload(buf.method_19772())
        );

        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    // GUI操作
    public record GuiActionPayload(String action, String value) implements class_8710 {
        public static final class_8710.class_9154<GuiActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("scoreboard-manager", "gui_action"));
        /**
         * action is written before value, and the two method_19772 calls in the decoder rely on
         * that order; swapping either side would silently swap the two fields.
         */
        public static final class_9139<class_2540, GuiActionPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10814(value.action);
                buf.method_10814(value.value);
            },
            buf -> new GuiActionPayload(buf.method_19772(), buf.method_19772())
        );

        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    // 告示牌数据 - 服务端→客户端
    public record SignDataPayload(class_2338 pos, String line0, String line1, String line2, String line3) implements class_8710 {
        public static final class_8710.class_9154<SignDataPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("scoreboard-manager", "sign_data"));
        /**
         * The layout is the position via method_10807, then line0 to line3; the decoder reads
         * method_10811 first and then four strings in the same order.
         */
        public static final class_9139<class_2540, SignDataPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10807(value.pos);
                buf.method_10814(value.line0);
                buf.method_10814(value.line1);
                buf.method_10814(value.line2);
                buf.method_10814(value.line3);
            },
            buf -> new SignDataPayload(buf.method_10811(), buf.method_19772(), buf.method_19772(), buf.method_19772(), buf.method_19772())
        );

        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    // 告示牌更新
    public record SignUpdatePayload(class_2338 pos, String line0, String line1, String line2, String line3) implements class_8710 {
        public static final class_8710.class_9154<SignUpdatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("scoreboard-manager", "sign_update"));
        /**
         * The byte layout is the same as SignDataPayload, but the separate ID keeps the two types
         * apart.
         */
        public static final class_9139<class_2540, SignUpdatePayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10807(value.pos);
                buf.method_10814(value.line0);
                buf.method_10814(value.line1);
                buf.method_10814(value.line2);
                buf.method_10814(value.line3);
            },
            buf -> new SignUpdatePayload(buf.method_10811(), buf.method_19772(), buf.method_19772(), buf.method_19772(), buf.method_19772())
        );

        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * The presence of the GuiDataPayload channel is the test: if the client cannot receive it, the
     * answer is false.
     */
    public static boolean hasClientMod(class_3222 player) {
        try {
            return ServerPlayNetworking.canSend(player, GuiDataPayload.ID);
        } catch (Exception e) {
            // Any exception from the probe counts as no mod instead of propagating, so callers
            // always get a plain boolean.
            return false;
        }
    }

    /**
     * The string is sent as is, with no check that it is JSON.
     */
    public static void sendGuiData(class_3222 player, String jsonData) {
        ServerPlayNetworking.send(player, new GuiDataPayload(jsonData));
    }

    public static void sendHandshake(class_3222 player) {
        // The handshake content is always the fixed string "ping".
        ServerPlayNetworking.send(player, new HandshakePayload("ping"));
    }

    /**
     * The four strings fill line0 to line3 in argument order.
     */
    public static void sendSignData(class_3222 player, class_2338 pos, String l0, String l1, String l2, String l3) {
        ServerPlayNetworking.send(player, new SignDataPayload(pos, l0, l1, l2, l3));
    }
}
