/*
 * Drives the /sb command tree through Host.run and the shared dispatcher. After each subcommand,
 * the tests check the return value, the chat reply, the sidebar rows, the scoreboard teams and the
 * saved config. A sidebar row is read as a string: row 0 is the title, and each later row is a
 * line's text joined to its score by "=". Unbound lines are expected to score from the line count
 * down to 1, so with six lines row 1 reads =6 and row 6 reads =1. A line bound to a score holder
 * and objective shows that score instead.
 */
package com.pridavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_11560;
import net.minecraft.class_2168;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2561;
import net.minecraft.class_9015;
import org.junit.jupiter.api.Test;

class ScoreboardCommandTest {

    private final Host host = new Host(false);

    /**
     * Looks up the objective by name and creates it when absent, using the name as its display
     * text. It then sets the holder's score in that objective to value.
     */
    private void setScore(String holder, String objectiveName, int value) {
        class_269 scoreboard = host.server.method_3845();
        class_266 objective = scoreboard.method_1170(objectiveName);
        if (objective == null) {
            objective = scoreboard.method_1168(objectiveName, class_274.field_1468, class_2561.method_43470(objectiveName),
                    class_274.field_1468.method_1227(), true, null);
        }
        scoreboard.method_55425(class_9015.method_55422(holder), objective, true).method_55410(value);
    }

    @Test
    void startShowsConfigInListOrderAndStopSavesAndRemovesSidebar() {
        List<String> sidebar = host.sidebar();
        assertEquals("§6§l§6§l✯ 服务器信息 ✯", sidebar.get(0));
        assertEquals("§f§f欢迎来到服务器！=6", sidebar.get(1));
        assertEquals("§a§o❤ 祝您游戏愉快=1", sidebar.get(6));

        // The title is changed only in memory. Stopping the server is expected to save it, remove
        // the sidebar and leave no teams behind.
        Host.data().setTitle("未保存");
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(host.server);
        assertTrue(host.sidebar().isEmpty());
        assertTrue(host.server.method_3845().method_1196().isEmpty());
        assertTrue(Host.readConfig().contains("未保存"));
    }

    @Test
    void helpListsCommands() throws CommandSyntaxException {
        // help returns 1 and is expected to send 14 chat lines, ending with the sign-editing tip.
        assertEquals(1, host.run("sb help"));
        assertEquals(14, host.player.getMessages().size());
        assertEquals("§8提示: 蹲下右键点击告示牌可编辑告示牌文字", host.lastChat());
    }

    @Test
    void toggleRemovesAndRestoresSidebar() throws CommandSyntaxException {
        // Disabling removes the objective "sb_main" and persists enabled=false. Enabling again
        // brings back 7 rows: the title plus six lines.
        host.run("sb toggle");
        assertEquals("§e计分板已禁用", host.lastChat());
        assertNull(host.server.method_3845().method_1170("sb_main"));
        assertTrue(Host.readConfig().contains("\"enabled\": false"));
        host.run("sb toggle");
        assertEquals("§a✓ 计分板已启用", host.lastChat());
        assertEquals(7, host.sidebar().size());
    }

    @Test
    void titleSetsSidebarTitle() throws CommandSyntaxException {
        // The title argument keeps its spaces and codes. The shown title carries a "§6§l" prefix
        // in front of the stored text.
        host.run("sb title §b我的 服务器");
        assertEquals("§6§l§b我的 服务器", host.sidebar().get(0));
        assertEquals("§a✓ 标题已设置为: §r§b我的 服务器", host.lastChat());
    }

    @Test
    void addAppendsWhiteLineAtBottom() throws CommandSyntaxException {
        // The new line gets "§f" and score 1 at the bottom. The old first row shifts from =6 to =7
        // because there are now seven lines.
        host.run("sb add 新的 一行");
        assertEquals("§a✓ 已添加第7行: 新的 一行", host.lastChat());
        assertEquals("§f新的 一行=1", host.sidebar().get(7));
        assertEquals("§f§f欢迎来到服务器！=7", host.sidebar().get(1));
    }

    @Test
    void removeDropsLastLineAndFailsOnEmptyList() throws CommandSyntaxException {
        // The sixth line is removed. Its team name uses the zero-based index 5, and the sidebar
        // keeps the title plus 5 rows.
        assertEquals(1, host.run("sb remove"));
        assertEquals("§a✓ 已删除第6行", host.lastChat());
        assertEquals(5, Host.data().getLines().size());
        // the removed line's team and its sidebar row are gone with it
        assertNull(host.server.method_3845().method_1153("sb-line-5"));
        assertEquals(6, host.sidebar().size());

        Host.data().getLines().clear();
        // With no lines, the command returns 0 instead of throwing.
        assertEquals(0, host.run("sb remove"));
        assertEquals("§c没有可以删除的行", host.lastChat());
    }

    @Test
    void presetAppliesListedNameAndUnknownNameClearsLines() throws CommandSyntaxException {
        // The suggestions are expected in the order of the preset list, not sorted.
        assertEquals(List.of("默认", "火焰", "海洋", "自然", "暗黑", "彩虹", "圣诞", "秋天", "霹雳"),
                Host.DISPATCHER.getCompletionSuggestions("sb preset ", new class_2168(host.server, host.player)).join().getList());

        host.run("sb preset 火焰");
        assertEquals("§4§l§4§l❀ 烈焰之域 ❀", host.sidebar().get(0));
        assertEquals("§c§l🔥 地狱烈焰=5", host.sidebar().get(1));
        assertEquals(6, host.sidebar().size());

        // An unknown preset name still reports success but clears every line. The title from the
        // previous preset stays, stored without the extra prefix that the sidebar adds.
        host.run("sb preset 不存在");
        assertEquals("§a✓ 已应用预设主题: 不存在", host.lastChat());
        assertTrue(Host.data().getLines().isEmpty());
        assertEquals("§4§l❀ 烈焰之域 ❀", Host.data().getTitle());

        host.run("sb preset 彩虹");
        assertEquals("§6色彩斑斓=5", host.sidebar().get(2));
    }

    @Test
    void lineSetChangesText() throws CommandSyntaxException {
        host.run("sb line 2 set 第二 行");
        assertEquals("§7第二 行=5", host.sidebar().get(2));
        assertEquals("§a✓ 第2行已设置为: 第二 行", host.lastChat());
    }

    @Test
    void lineScoreShowsBoundScoreAndClearscoreRestoresOrder() throws CommandSyntaxException {
        setScore("Alex", "kills", 42);
        // The user-facing line number 1 maps to getLines() index 0. The bound score 42 replaces
        // the positional score 6 until clearscore clears the objective again.
        host.run("sb line 1 score Alex kills");
        assertEquals("§a✓ 第1行已绑定到计分板§ekills§a的§eAlex", host.lastChat());
        assertEquals("§f§f欢迎来到服务器！=42", host.sidebar().get(1));

        host.run("sb line 1 clearscore");
        assertEquals("§a✓ 第1行已取消计分板绑定", host.lastChat());
        assertEquals("§f§f欢迎来到服务器！=6", host.sidebar().get(1));
        assertEquals("", Host.data().getLines().get(0).getScoreObjective());
    }

    @Test
    void boundScoreIsZeroWhenObjectiveMissingAndWildcardReadsStar() throws CommandSyntaxException {
        // Binding to an objective that does not exist is expected to show 0.
        host.run("sb line 1 score Alex nothing");
        assertTrue(host.sidebar().contains("§f§f欢迎来到服务器！=0"));

        setScore("*", "deaths", 9);
        // The holder is quoted because "%" is not allowed in an unquoted argument. The score is
        // expected to be read from the holder "*".
        host.run("sb line 1 score \"%player_name\" deaths");
        assertEquals("§f§f欢迎来到服务器！=9", host.sidebar().get(1));
    }

    @Test
    void lineNumberPastListIsRejected() throws CommandSyntaxException {
        assertEquals(0, host.run("sb line 9 set 太远"));
        assertEquals("§c行号无效，当前有 6 行", host.lastChat());
        assertEquals(0, host.run("sb line 9 score Alex kills"));
        assertEquals(0, host.run("sb line 7 clearscore"));
        assertEquals("§c行号无效", host.lastChat());
        assertThrows(CommandSyntaxException.class, () -> host.run("sb line 16 set x"));
        assertThrows(CommandSyntaxException.class, () -> host.run("sb line 0 clearscore"));
    }

    @Test
    void reloadReadsHandEditedConfig() throws CommandSyntaxException {
        Host.writeConfig(Host.readConfig().replace("✯ 服务器信息 ✯", "手改标题"));
        host.run("sb reload");
        assertEquals("§a✓ 计分板配置已重新加载", host.lastChat());
        assertEquals("§6§l§6§l手改标题", host.sidebar().get(0));
    }

    @Test
    void everyFormIsRefusedForNonOpAndConsole() throws CommandSyntaxException {
        // Operator status is removed, and a console source is built with no entity. Every form is
        // then expected to fail as a syntax error, with no suggestions, no chat and no change to
        // the lines. Restoring operator status makes the same command work again.
        host.server.method_3760().removeFromOperators(new class_11560(host.profile));
        class_2168 console = new class_2168(host.server, null);
        for (String command : List.of("sb", "sb gui", "sb help", "sb reload", "sb toggle", "sb title x", "sb add x",
                "sb remove", "sb preset 火焰", "sb line 1 set x", "sb line 1 score a b", "sb line 1 clearscore")) {
            assertThrows(CommandSyntaxException.class, () -> host.run(command), command);
            assertThrows(CommandSyntaxException.class, () -> Host.DISPATCHER.execute(command, console), command);
        }
        assertTrue(Host.DISPATCHER.getCompletionSuggestions("sb ", new class_2168(host.server, host.player)).join().getList().isEmpty());
        assertTrue(host.player.getMessages().isEmpty());
        assertEquals(6, Host.data().getLines().size());

        host.server.method_3760().addToOperators(new class_11560(host.profile));
        assertEquals(1, host.run("sb help"));
    }

    @Test
    void teamsOfRemovedLinesAreRemoved() throws CommandSyntaxException {
        // The fire preset has 5 lines, so the team for index 5 is expected to be removed while the
        // team for index 4 remains.
        host.run("sb preset 火焰");
        class_269 scoreboard = host.server.method_3845();
        assertFalse(scoreboard.method_1196().contains("sb-line-5"));
        assertTrue(scoreboard.method_1196().contains("sb-line-4"));
    }
}
