/*
 * Registers client receivers for three server-to-client payloads. The GUI data payload opens a
 * ScoreboardEditScreen loaded with its JSON, and the sign data payload opens a SignEditScreen
 * built from the payload position and four lines. The handshake payload has a receiver that does
 * nothing. Each screen is built and shown inside context.client().execute. Exceptions are printed
 * to standard error instead of propagated.
 */
package com.pridavia.client;

import com.pridavia.client.gui.ScoreboardEditScreen;
import com.pridavia.client.gui.SignEditScreen;
import com.pridavia.network.ModNetwork;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ScoreboardManagerClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // 注册S2C payload 接收器
        ClientPlayNetworking.registerGlobalReceiver(
            ModNetwork.GuiDataPayload.ID,
            (payload, context) -> {
                // Building and showing the screen happens inside execute on the client's own
                // thread, not on the networking thread that delivered the payload.
                context.client().execute(() -> {
                    try {
                        ScoreboardEditScreen screen = new ScoreboardEditScreen();
                        // setData runs before method_1507, so the screen already holds the JSON
                        // when it is shown. If parsing throws, the catch below prevents the screen
                        // from being opened.
                        screen.setData(payload.json());
                        context.client().method_1507(screen);
                    } catch (Exception e) {
                        System.err.println("打开计分板GUI失败: " + e.getMessage());
                        e.printStackTrace();
                    }
                });
            }
        );

        ClientPlayNetworking.registerGlobalReceiver(
            ModNetwork.SignDataPayload.ID,
            (payload, context) -> {
                context.client().execute(() -> {
                    try {
                        // The position and all four lines go straight into the constructor;
                        // nothing is converted on the client here.
                        SignEditScreen screen = new SignEditScreen(
                            payload.pos(), payload.line0(), payload.line1(), payload.line2(), payload.line3());
                        context.client().method_1507(screen);
                    } catch (Exception e) {
                        System.err.println("打开告示牌编辑器失败: " + e.getMessage());
                        e.printStackTrace();
                    }
                });
            }
        );

        // 握手包：接收后不做处理
        ClientPlayNetworking.registerGlobalReceiver(
            ModNetwork.HandshakePayload.ID,
            (payload, context) -> {
            }
        );
    }
}
