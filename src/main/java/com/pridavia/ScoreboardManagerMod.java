/*
 * Runs the server side of the mod: it creates the ModConfig singleton, registers the scoreboard
 * command and the sign interaction handler, hooks server start, stop and player join, and declares
 * the network payloads with their server receivers. All edit paths share the ScoreboardData held
 * by ModConfig.getInstance(). Each change mutates that object in place, calls save(), and then
 * passes it to ScoreboardRenderer.refresh together with the server. Network receivers read the
 * player and server on the calling thread. Their permission check and every state change run later
 * inside server.execute, so data is only touched on the server thread.
 */
package com.pridavia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pridavia.command.ScoreboardCommand;
import com.pridavia.config.ModConfig;
import com.pridavia.config.ScoreboardData;
import com.pridavia.event.SignInteractionHandler;
import com.pridavia.gui.ScoreboardEditGui;
import com.pridavia.network.ModNetwork;
import com.pridavia.util.ColorCodeUtil;
import com.pridavia.util.ScoreboardRenderer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScoreboardManagerMod implements ModInitializer {

    public static final String MOD_ID = "scoreboard-manager";
    /**
     * Named after MOD_ID so the log lines from this mod share one logger name.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("正在初始化计分板管理器...");

        // 初始化配置
        ModConfig.getInstance();

        // 注册命令
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            ScoreboardCommand.register(dispatcher);
        });

        // 注册告示牌交互事件
        SignInteractionHandler.register();

        // 服务器启动时加载并显示计分板
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // The first render waits for SERVER_STARTED because refresh needs a running server
            // instance.
            ScoreboardRenderer.refresh(ModConfig.getInstance().getScoreboardData(), server);
            LOGGER.info("计分板管理器已加载完成！");
        });

        // 服务器停止时保存配置并清除计分板
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Saving comes before clearing, so the stored data is written out even if clearing the
            // display fails.
            ModConfig.getInstance().save();
            ScoreboardRenderer.clear(server.method_3845());
        });

        // 玩家加入时刷新计分板
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // 等待一下再发（在服务器线程之外等待）
            CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(() -> server.execute(() -> {
                // This runs on the server thread through server.execute after a 300 ms delay on a
                // background executor. Refresh takes the whole server rather than the joining
                // player.
                ScoreboardRenderer.refresh(ModConfig.getInstance().getScoreboardData(), server);
                // 发送握手包
                var player = handler.method_32311();
                // handler.method_32311 can yield null here. In that case the handshake is skipped,
                // but the refresh above has already run.
                if (player != null) {
                    ModNetwork.sendHandshake(player);
                }
            }));
        });

        // 注册网络通道
        registerNetwork();
    }

    /**
     * Declares three server-to-client and two client-to-server payload types by ID and codec, then
     * attaches server receivers for the two client-to-server types.
     */
    private void registerNetwork() {
        // S2C payloads (声明类型，供客户端注册接收器)
        PayloadTypeRegistry.playS2C().register(
            ModNetwork.HandshakePayload.ID,
            ModNetwork.HandshakePayload.CODEC
        );
        PayloadTypeRegistry.playS2C().register(
            ModNetwork.GuiDataPayload.ID,
            ModNetwork.GuiDataPayload.CODEC
        );
        PayloadTypeRegistry.playS2C().register(
            ModNetwork.SignDataPayload.ID,
            ModNetwork.SignDataPayload.CODEC
        );

        // C2S payloads (声明类型 + 服务端接收器)
        PayloadTypeRegistry.playC2S().register(
            ModNetwork.GuiActionPayload.ID,
            ModNetwork.GuiActionPayload.CODEC
        );
        PayloadTypeRegistry.playC2S().register(
            ModNetwork.SignUpdatePayload.ID,
            ModNetwork.SignUpdatePayload.CODEC
        );

        // 服务端接收 GUI action
        ServerPlayNetworking.registerGlobalReceiver(
            ModNetwork.GuiActionPayload.ID,
            (payload, context) -> {
                // The payload fields and player are captured here, before the work is handed to
                // the server thread.
                String action = payload.action();
                String value = payload.value();
                var player = context.player();
                MinecraftServer server = player.method_51469().method_8503();
                server.execute(() -> {
                    // Players failing canEdit are dropped silently, and no reply is sent for any
                    // action.
                    if (!ScoreboardEditGui.canEdit(player)) return;
                    var data = ModConfig.getInstance().getScoreboardData();
                    Gson gson = new GsonBuilder().create();

                    // The value is the whole ScoreboardData as JSON. Its title, format, lines and
                    // enabled flag are copied into the existing object, so every holder of that
                    // reference sees the change. A null parse result changes nothing. Malformed
                    // JSON throws before any setter runs, so the data is left as it was.
                    if ("full_data".equals(action)) {
                        try {
                            ScoreboardData newData = gson.fromJson(value, ScoreboardData.class);
                            if (newData != null) {
                                data.setTitle(newData.getTitle());
                                data.setTitleFormat(newData.getTitleFormat());
                                data.setLines(newData.getLines());
                                data.setEnabled(newData.isEnabled());
                                ModConfig.getInstance().save();
                                ScoreboardRenderer.refresh(data, server);
                            }
                        } catch (Exception e) {
                            System.out.println("Failed to parse GUI data: " + e.getMessage());
                        }
                    } else if ("reset".equals(action)) {
                        // A freshly built ScoreboardData supplies the default title, format and
                        // lines. The lines are cleared and refilled in place rather than replaced.
                        ScoreboardData def = new ScoreboardData();
                        data.setTitle(def.getTitle());
                        data.setTitleFormat(def.getTitleFormat());
                        data.getLines().clear();
                        data.getLines().addAll(def.getLines());
                        // Enabled is forced to true instead of copied from the defaults.
                        data.setEnabled(true);
                        ModConfig.getInstance().save();
                        ScoreboardRenderer.refresh(data, server);
                    } else if ("preset".equals(action)) {
                        // The value is passed to applyPreset unchanged as the preset's name.
                        data.applyPreset(value);
                        ModConfig.getInstance().save();
                        ScoreboardRenderer.refresh(data, server);
                    } else if ("add_line".equals(action)) {
                        // Each call appends one line with the text "§f新行", class_124.field_1068
                        // and all four flags false.
                        data.getLines().add(new ScoreboardData.LineData("§f新行", class_124.field_1068, false, false, false, false));
                        ModConfig.getInstance().save();
                        ScoreboardRenderer.refresh(data, server);
                    } else if ("remove_last".equals(action)) {
                        // The guard leaves an empty list empty, but the save and refresh below
                        // still run.
                        if (!data.getLines().isEmpty()) {
                            data.getLines().remove(data.getLines().size() - 1);
                        }
                        ModConfig.getInstance().save();
                        ScoreboardRenderer.refresh(data, server);
                    }
                });
            }
        );

        // 服务端接收告示牌文本更新
        ServerPlayNetworking.registerGlobalReceiver(
            ModNetwork.SignUpdatePayload.ID,
            (payload, context) -> {
            var player = context.player();
            MinecraftServer server = player.method_51469().method_8503();
            // If no server is found, the handler returns before anything is scheduled.
            if (server == null) return;
            server.execute(() -> {
                if (!ScoreboardEditGui.canEdit(player)) return;
                var world = player.method_51469();
                class_2338 pos = payload.pos();
                // Only a block entity that is a class_2625 is updated. Any other position is
                // ignored and sends no reply.
                var blockEntity = world.method_8321(pos);
                if (blockEntity instanceof class_2625 sign) {
                    String l0 = ColorCodeUtil.ampersandToSection(payload.line0());
                    String l1 = ColorCodeUtil.ampersandToSection(payload.line1());
                    String l2 = ColorCodeUtil.ampersandToSection(payload.line2());
                    String l3 = ColorCodeUtil.ampersandToSection(payload.line3());

                    class_8242 frontText = sign.method_49853();
                    frontText = frontText.method_49857(0, class_2561.method_43470(l0));
                    frontText = frontText.method_49857(1, class_2561.method_43470(l1));
                    frontText = frontText.method_49857(2, class_2561.method_43470(l2));
                    frontText = frontText.method_49857(3, class_2561.method_43470(l3));
                    sign.method_49840(frontText, true);
                    sign.method_5431();
                    world.method_8413(pos, sign.method_11010(), sign.method_11010(), 3);

                    // The confirmation is sent only when a sign was found and written.
                    player.method_7353(class_2561.method_43470("§a✓ 告示牌已更新！"), false);
                }
            });
        });
    }
}
