/*
 * Runs the client mod's editor screens against a live host. Host(true) initialises the client once
 * per JVM and sets the shared client's player. Helpers find widgets by label or by child index and
 * read a status line by rendering the open screen. The tests check that each widget change reaches
 * the server-side data, the sidebar and the config file, and that the sign editor writes a sign
 * only on save.
 */
package com.pridavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pridavia.client.gui.ScoreboardEditScreen;
import com.pridavia.client.gui.SignEditScreen;
import com.pridavia.config.ScoreboardData;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_2338;
import net.minecraft.class_2625;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class ClientModTest {

    private final Host host = new Host(true);
    /**
     * The same client singleton for every test; each new Host resets its player and size.
     */
    private final class_310 client = class_310.getInstance();

    private List<class_364> children() {
        return client.currentScreen.children();
    }

    private void press(String label) {
        // Labels are matched exactly, § codes included. Labels that show state change after a
        // press, so the label to press depends on the current value.
        client.currentScreen.click(children().stream().filter(c -> c instanceof class_4185 && c.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label)));
    }

    private void pressAt(int index) {
        // The child indexes are fixed by the screen's layout; a child that is not a class_4185
        // throws here.
        client.currentScreen.click((class_4185) children().get(index));
    }

    private class_342 field(int index) {
        return (class_342) children().get(index);
    }

    /**
     * Renders once at mouse 0,0 and returns the first text drawn, or null when the screen draws
     * nothing.
     */
    private String status() {
        class_332 context = new class_332();
        client.currentScreen.method_25394(context, 0, 0, 0);
        return context.drawnTexts.isEmpty() ? null : context.drawnTexts.get(0);
    }

    private ScoreboardEditScreen openEditor() throws CommandSyntaxException {
        host.run("sb");
        return assertInstanceOf(ScoreboardEditScreen.class, client.currentScreen);
    }

    @Test
    void joinHandshakeOpensNothingAndCommandOpensEditorWithData() throws CommandSyntaxException, InterruptedException {
        Host.data().setTitle("§d服务器的标题");
        long start = System.nanoTime();
        // The join handler must return within 0.2 s (200_000_000 ns). The wait below then polls up
        // to 100 times 50 ms, about 5 s, running server tasks until the new title reaches the
        // sidebar.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(host.player), null, host.server);
        // the join waits off the server thread, then refreshes the sidebar there
        assertTrue(System.nanoTime() - start < 200_000_000L);
        for (int i = 0; i < 100 && !host.sidebar().get(0).endsWith("服务器的标题"); i++) {
            Thread.sleep(50);
            host.server.runTasks();
        }
        // The sidebar title is the title format's codes followed by the stored title.
        assertEquals("§6§l§d服务器的标题", host.sidebar().get(0));
        assertNull(client.currentScreen);

        openEditor();
        assertEquals("§a✓ 正在打开图形界面...", host.lastChat());
        assertEquals("§d服务器的标题", field(1).method_1882());
        // Child 29 is the heading of the line list and shows the current line count.
        assertEquals("§6▸ 行列表 (6行)", children().get(29).getMessage().getString());
    }

    @Test
    void titleFieldSwatchAndStyleButtonsReachServer() throws CommandSyntaxException {
        openEditor();
        // Setting the field's text reaches the server at once, with no save press needed.
        field(1).method_1852("§c新标题");
        assertEquals("§c新标题", Host.data().getTitle());
        // Child 3 is a colour swatch; its label then shows the chosen colour.
        pressAt(3);
        assertEquals(class_124.field_1058, Host.data().getTitleFormat().getColor());
        assertEquals("§7[§r§1§l■§7]", children().get(3).getMessage().getString());
        // "§eB" is bold's label while bold is on; the other three read "§8" while off.
        press("§eB");
        press("§8I");
        press("§8U");
        press("§8S");
        assertEquals("§1§o§n§m§c新标题", host.sidebar().get(0));
        assertTrue(Host.readConfig().contains("\"strikethrough\": true"));
    }

    @Test
    void batchButtonsFlipEveryLine() throws CommandSyntaxException {
        openEditor();
        press("§8全B");
        press("§8全I");
        press("§8全U");
        press("§8全S");
        ScoreboardData.LineData first = Host.data().getLines().get(0);
        assertTrue(first.isBold() && first.isItalic() && first.isUnderline() && first.isStrikethrough());
        assertFalse(Host.data().getLines().get(3).isBold());
        assertEquals("§f§l§o§n§m§f欢迎来到服务器！=6", host.sidebar().get(1));
    }

    @Test
    void enableSyncAndClose() throws CommandSyntaxException {
        openEditor();
        press("§a●启用");
        assertTrue(host.sidebar().isEmpty());
        press("§c○禁用");
        assertEquals(7, host.sidebar().size());

        // The title is changed on the server only. Sync sends the screen's copy, which puts the
        // old title back.
        Host.data().setTitle("服务器上改的");
        press("§e⟳同步");
        assertEquals("§a已同步", status());
        assertEquals("§6§l✯ 服务器信息 ✯", Host.data().getTitle());

        press("§c✕关闭");
        assertNull(client.currentScreen);
    }

    @Test
    void lineRowEditsColourTextStylesAndDelete() throws CommandSyntaxException {
        openEditor();
        pressAt(30);
        assertEquals(class_124.field_1074, Host.data().getLines().get(0).getColor());
        field(38).method_1852("§e第二行");
        assertEquals("§7§e第二行=5", host.sidebar().get(2));
        pressAt(39);
        pressAt(40);
        pressAt(41);
        pressAt(42);
        ScoreboardData.LineData second = Host.data().getLines().get(1);
        assertTrue(second.isBold() && second.isItalic() && second.isUnderline() && second.isStrikethrough());

        pressAt(43);
        assertEquals(5, Host.data().getLines().size());
        assertEquals("§f", Host.data().getLines().get(1).getText());
        assertEquals("§6▸ 行列表 (5行)", children().get(29).getMessage().getString());
    }

    @Test
    void addPagesRemoveResetAndSave() throws CommandSyntaxException {
        openEditor();
        // Four adds take the six default lines to ten. The up and down buttons then change which
        // line text field 32 shows.
        for (int i = 0; i < 4; i++) press("§a+新增行");
        assertEquals(10, Host.data().getLines().size());
        assertEquals("§f新行", Host.data().getLines().get(9).getText());
        press("§7▲上");
        assertEquals("§f欢迎来到服务器！", field(32).method_1882());
        press("§7▼下");
        assertEquals("§f当前在线: ", field(32).method_1882());

        press("§c-删除最后");
        assertEquals(9, Host.data().getLines().size());
        press("§c↺重置");
        assertEquals(6, Host.data().getLines().size());
        assertEquals("§e已重置", status());

        // The edited title reaches the file only through save-and-exit, which also closes the
        // screen.
        field(1).method_1852("保存的标题");
        press("§a✓保存退出");
        assertNull(client.currentScreen);
        assertTrue(Host.readConfig().contains("保存的标题"));
    }

    @Test
    void presetButtonAppliesPreset() throws CommandSyntaxException {
        openEditor();
        press("§7霹雳");
        // The sidebar shows the title format's codes and then the preset's own codes, so "§5§l"
        // appears twice.
        assertEquals("§5§l§5§l⚡ 霹雳雷霆 ⚡", host.sidebar().get(0));
        assertEquals("§5§l⚡ 霹雳雷霆 ⚡", field(1).method_1882());
        assertEquals("§a✓ 霹雳", status());
    }

    @Test
    void escClosesAndSendsData() throws CommandSyntaxException {
        openEditor();
        class_437 screen = client.currentScreen;
        // Closing with Esc still sends the screen's data, so the server-side change is
        // overwritten.
        Host.data().setTitle("server side");
        screen.method_25419();
        assertNull(client.currentScreen);
        assertEquals("§6§l✯ 服务器信息 ✯", Host.data().getTitle());
    }

    private SignEditScreen openSignEditor(class_2338 pos) {
        // A use on the block while sneaking is what opens the sign editor here.
        host.player.setSneaking(true);
        UseBlockCallback.EVENT.invoker().interact(host.player, host.server.getOverworld(), class_1268.MAIN_HAND, new class_3965(pos));
        return assertInstanceOf(SignEditScreen.class, client.currentScreen);
    }

    @Test
    void signEditorShowsAmpersandsInsertsCodesAndSavesSections() {
        class_2338 pos = new class_2338(0, 64, 0);
        class_2625 sign = host.placeSign(pos, "§6欢迎", "Hello");
        openSignEditor(pos);
        // The editor shows § as &, and the first line's field, 25, starts focused.
        assertEquals("&6欢迎", field(25).method_1882());
        assertTrue(field(25).isFocused());

        // Child 12 inserts "&a" into the focused field each time. The focus then moves to the
        // second line's field before bold is pressed.
        pressAt(12);
        pressAt(12);
        client.currentScreen.method_25395(field(27));
        press("§l粗体");
        assertEquals("&6欢迎&a&a", field(25).method_1882());
        assertEquals("Hello&l", field(27).method_1882());
        field(29).method_1852("&b第三行");

        press("§6预览效果");
        assertEquals("§a预览: §7行1: §r§6欢迎§a§a§r | §7行2: §rHello§l§r | §7行3: §r§b第三行§r | §7行4: §r§r | ", status());

        press("§a§l保存并退出");
        assertNull(client.currentScreen);
        // Saving turns & back into §; the fourth line stays empty.
        assertEquals(List.of("§6欢迎§a§a", "Hello§l", "§b第三行", ""), Host.signLines(sign));
        assertEquals("§a✓ 告示牌已更新！", host.lastChat());
    }

    @Test
    void signEditorClearAndCancelLeaveSign() {
        class_2338 pos = new class_2338(0, 64, 0);
        // A 40-character third line shows that the editor loads long lines in full.
        String longLine = "一二三四五六七八九十".repeat(4);
        class_2625 sign = host.placeSign(pos, "一", "二", "§6" + longLine);
        openSignEditor(pos);
        assertEquals("&6" + longLine, field(29).method_1882());
        press("§c§l清空所有");
        assertEquals("", field(25).method_1882() + field(27).method_1882());
        assertEquals("§e已清空", status());
        press("§c✕取消");
        assertNull(client.currentScreen);
        // Cancel drops the cleared fields and leaves every line of the sign as placed.
        assertEquals(List.of("一", "二", "§6" + longLine, ""), Host.signLines(sign));
    }
}
