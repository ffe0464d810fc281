/*
 * Checks that ModConfig's save() writes the live scoreboard data to disk and that load() replaces
 * the in-memory data with what the file holds, including edits made to the file by hand. Each test
 * first constructs a Host, whose static helpers then give the live data and the config file's
 * text.
 */
package com.pridavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pridavia.config.ModConfig;
import com.pridavia.config.ScoreboardData;

import net.minecraft.class_124;
import org.junit.jupiter.api.Test;

class ModConfigTest {

    @Test
    void savedDataIsLoadedBack() {
        new Host(false);
        ScoreboardData data = Host.data();
        data.setTitle("§b标题");
        data.getLines().get(1).setColor(class_124.field_1061);
        data.getLines().get(1).setScoreHolder("Alex");
        data.getLines().get(1).setScoreObjective("kills");
        ModConfig.getInstance().save();

        // The title is changed after saving, so the saved title can only come back through a real
        // reload from disk.
        data.setTitle("changed in memory");
        ModConfig.getInstance().load();

        ScoreboardData loaded = Host.data();
        assertEquals("§b标题", loaded.getTitle());
        assertEquals(class_124.field_1061, loaded.getLines().get(1).getColor());
        assertEquals("Alex", loaded.getLines().get(1).getScoreHolder());
        assertEquals("kills", loaded.getLines().get(1).getScoreObjective());
    }

    @Test
    void loadPicksUpFileChangedOnDisk() {
        new Host(false);
        Host.writeConfig(Host.readConfig().replace("✯ 服务器信息 ✯", "手改标题"));
        ModConfig.getInstance().load();
        assertEquals("§6§l手改标题", Host.data().getTitle());
    }
}
