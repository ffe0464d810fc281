/*
 * Keeps a single ScoreboardData for the whole process and moves it to and from a pretty-printed
 * JSON file with Gson. getInstance creates the instance on its first call and loads it at once.
 * Callers then change the object returned by getScoreboardData and call save to write it out, and
 * load can run again to replace the held data with the file's contents.
 */
package com.pridavia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.pridavia.ScoreboardManagerMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Keeps the ScoreboardData as JSON in config/scoreboard-manager.json under the working directory.
 */
public class ModConfig {

    private static final Path CONFIG_PATH = Path.of("config", "scoreboard-manager.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created and loaded lazily under the class lock in getInstance; it is never reset, so load is
     * the only way to refresh it.
     */
    private static ModConfig instance;

    /**
     * Defaults used when there is no file yet; load writes these out on first run.
     */
    private ScoreboardData scoreboardData = new ScoreboardData();

    public static synchronized ModConfig getInstance() {
        if (instance == null) {
            instance = new ModConfig();
            instance.load();
        }
        return instance;
    }

    public ScoreboardData getScoreboardData() {
        return scoreboardData;
    }

    /**
     * Replaces the held data with what the file holds. With no file, the current data stands and
     * is written out.
     */
    public void load() {
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            ScoreboardData data = GSON.fromJson(reader, ScoreboardData.class);
            // Gson returns null for an empty file, so an empty file keeps the current data instead
            // of clearing it.
            if (data != null) scoreboardData = data;
        } catch (IOException | JsonParseException e) {
            // A read or parse failure is logged and the data already held stays in place.
            ScoreboardManagerMod.LOGGER.error("读取配置文件失败: " + CONFIG_PATH, e);
        }
    }

    public void save() {
        try {
            // The config directory is created first, so save also works on a fresh working
            // directory.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(scoreboardData, writer);
            }
        } catch (IOException e) {
            ScoreboardManagerMod.LOGGER.error("保存配置文件失败: " + CONFIG_PATH, e);
        }
    }
}
