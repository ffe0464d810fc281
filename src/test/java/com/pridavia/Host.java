/*
 * Sets up the game around the mod for each test: the static block initialises the mod and
 * registers commands once per JVM. Each Host builds a new server and an operator player in
 * creative, writes default config JSON and reloads the shared ModConfig, then fires
 * SERVER_STARTED. Helpers run commands as that player and read back chat, signs, the config file
 * and the sidebar as the player would see it.
 */
package com.pridavia;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pridavia.client.ScoreboardManagerClient;
import com.pridavia.config.ModConfig;
import com.pridavia.config.ScoreboardData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_11560;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8646;
import net.minecraft.server.MinecraftServer;

/**
 * Plays the host around the mod for the tests, as the example does: the mod initialised once per
 * test JVM, and a fresh started server with one OP player in creative and the default config.
 */
class Host {
    /**
     * The same relative path ModConfig uses, so writeConfig and readConfig touch the mod's own
     * file.
     */
    static final Path CONFIG = Path.of("config", "scoreboard-manager.json");
    /**
     * One dispatcher for the whole JVM, because commands are registered only once in the static
     * block.
     */
    static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();
    /**
     * Static, so the client mod is initialised only once, however many Host(true) instances the
     * tests create.
     */
    private static boolean clientInitialised;

    static {
        new ScoreboardManagerMod().onInitialize();
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, null);
    }

    final MinecraftServer server = new MinecraftServer();
    /**
     * A random UUID per Host, so each test's player is a new profile.
     */
    final GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
    final class_3222 player = new class_3222(server, profile);

    Host(boolean clientMod) {
        // The file is overwritten with defaults before load, so each Host resets the shared
        // ModConfig instance. That instance outlives every test.
        writeConfig(new Gson().toJson(new ScoreboardData()));
        ModConfig.getInstance().load();
        server.method_3760().addToOperators(new class_11560(profile));
        player.setCreative(true);
        if (clientMod && !clientInitialised) {
            new ScoreboardManagerClient().onInitializeClient();
            clientInitialised = true;
        }
        // Set for every Host, client mod or not, so the client singleton always points at the
        // current player.
        class_310.getInstance().player = player;
        class_310.getInstance().width = 400;
        class_310.getInstance().height = 400;
        // Fired last, once the config, operator and player are in place.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    static void writeConfig(String json) {
        try {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, json);
        } catch (IOException e) {
            // I/O failures are rethrown unchecked so the calling test fails at once.
            throw new UncheckedIOException(e);
        }
    }

    static String readConfig() {
        try {
            return Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static ScoreboardData data() {
        return ModConfig.getInstance().getScoreboardData();
    }

    int run(String command) throws CommandSyntaxException {
        // Returns the command's result: 1 when "sb" opens the menu, 0 when it refuses.
        return DISPATCHER.execute(command, new class_2168(server, player));
    }

    String lastChat() {
        List<class_2561> chat = player.getMessages();
        // Null when no chat has arrived; otherwise the newest message as plain text.
        return chat.isEmpty() ? null : chat.get(chat.size() - 1).getString();
    }

    class_2625 placeSign(class_2338 pos, String... lines) {
        server.getOverworld().setBlockState(pos, class_2246.field_10121.method_9564());
        class_2625 sign = new class_2625(pos, class_2246.field_10121.method_9564());
        // Each given line is set by index through method_49853 and method_49840; lines not given
        // keep their initial text.
        for (int i = 0; i < lines.length; i++) {
            sign.method_49840(sign.method_49853().method_49857(i, class_2561.method_43470(lines[i])), true);
        }
        server.getOverworld().addBlockEntity(sign);
        return sign;
    }

    static List<String> signLines(class_2625 sign) {
        List<String> lines = new ArrayList<>();
        for (class_2561 text : sign.method_49853().method_49877(false)) lines.add(text.getString());
        return lines;
    }

    /** The sidebar as a player sees it: title, then "prefix=score" for each entry, highest first. */
    List<String> sidebar() {
        class_269 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1189(class_8646.field_45157);
        List<String> shown = new ArrayList<>();
        // An empty list means no objective is in display slot class_8646.field_45157.
        if (objective == null) return shown;
        shown.add(objective.getDisplayName().getString());
        scoreboard.getScores(objective).entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> {
                    class_268 team = scoreboard.method_1164(e.getKey());
                    // Unlike the example's printout, only the team prefix is shown, so "§f§f=4" is
                    // the prefix "§f§f" and score 4.
                    shown.add((team == null ? e.getKey() : team.getPrefix().getString()) + "=" + e.getValue());
                });
        return shown;
    }
}
