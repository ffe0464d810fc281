/*
 * Drives the scoreboard editor as a chest menu, for a player without the client mod. Each test
 * gets a fresh Host, whose constructor resets the config to defaults. Before each test, "sb" opens
 * the 90-slot menu as Steve's currentScreenHandler. The tests then click slots as the host does
 * and check the stored data, the config file, the sidebar and chat.
 */
package com.pridavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pridavia.config.ScoreboardData;

import net.minecraft.class_124;
import net.minecraft.class_1713;
import net.minecraft.class_1802;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChestMenuTest {

    /**
     * JUnit builds a new instance per test, so every test starts with a fresh server and the
     * default config.
     */
    private final Host host = new Host(false);

    @BeforeEach
    void openMenu() throws CommandSyntaxException {
        // The command returns 1 when it opens the menu; a menu must be open for click and slotName
        // to work.
        assertEquals(1, host.run("sb"));
        assertNotNull(host.player.currentScreenHandler);
    }

    /**
     * Right click sends button 1, and sneaking turns any click into QUICK_MOVE; the line-slot test
     * uses this to reach its delete and add actions.
     */
    private void click(int slot, boolean right) {
        host.player.currentScreenHandler.method_7593(slot, right ? 1 : 0,
                host.player.method_5715() ? class_1713.QUICK_MOVE : class_1713.PICKUP, host.player);
    }

    /**
     * The slot must hold a stack with a class_9334.field_49631 component; an empty slot throws
     * here.
     */
    private String slotName(int slot) {
        return host.player.currentScreenHandler.slots.get(slot).getStack().get(class_9334.field_49631).getString();
    }

    @Test
    void commandOpensMenuOnlyInCreative() throws CommandSyntaxException {
        assertEquals(90, host.player.currentScreenHandler.slots.size());
        // Slot 0 carries the title colour and slot 9 the first line: line n sits in slot 8 + n.
        assertEquals("§6【标题颜色】 §7金色", slotName(0));
        assertEquals("§7#1 §r§f§f欢迎来到服务器！", slotName(9));

        // The menu is closed first, so the later null check shows that the non-creative command
        // opened nothing.
        host.player.method_7346();
        host.player.setCreative(false);
        assertEquals(0, host.run("sb"));
        assertEquals("§c需要创造模式才能编辑计分板！", host.lastChat());
        assertNull(host.player.currentScreenHandler);
    }

    @Test
    void titleSlotsCycleColourAndToggleStyles() {
        click(0, false);
        // The new colour is written to the config file at once, with the constant's field name as
        // the JSON value.
        assertEquals(class_124.field_1080, Host.data().getTitleFormat().getColor());
        assertEquals("§6【标题颜色】 §7灰色", slotName(0));
        assertTrue(Host.readConfig().contains("\"color\": \"field_1080\""));
        click(0, true);
        click(0, true);
        assertEquals(class_124.field_1064, Host.data().getTitleFormat().getColor());

        // Slots 1 to 4 each flip one title style. Bold starts on, so one click turns it off while
        // the other three turn on.
        click(1, false);
        click(2, false);
        click(3, false);
        click(4, false);
        ScoreboardData.TitleFormat format = Host.data().getTitleFormat();
        assertFalse(format.isBold());
        assertTrue(format.isItalic() && format.isUnderline() && format.isStrikethrough());
        assertEquals("§5§o§n§m§6§l✯ 服务器信息 ✯", host.sidebar().get(0));
    }

    @Test
    void enableRefreshAndCloseSlots() {
        click(6, false);
        assertFalse(Host.data().isEnabled());
        assertTrue(host.sidebar().isEmpty());
        assertEquals("§8§c【已禁用】", slotName(6));
        click(6, false);
        // Re-enabling brings back seven rows: the title plus the six default lines.
        assertEquals(7, host.sidebar().size());

        click(7, false);
        assertEquals("§a✓ 已刷新！", host.lastChat());
        // the click is the menu's own: the button stays and nothing is picked up
        assertEquals(class_1802.field_8857, host.player.currentScreenHandler.slots.get(7).getStack().getItem());
        assertTrue(host.player.currentScreenHandler.cursorStack.isEmpty());
        click(8, false);
        assertNull(host.player.currentScreenHandler);
    }

    @Test
    void lineSlotsCycleColourDeleteEditAndAdd() {
        click(9, false);
        assertEquals(class_124.field_1074, Host.data().getLines().get(0).getColor());
        click(9, true);
        assertEquals(class_124.field_1068, Host.data().getLines().get(0).getColor());

        // Sneaking stays on for the next three clicks, so each of them is a QUICK_MOVE.
        host.player.setSneaking(true);
        click(10, false);
        assertEquals(5, Host.data().getLines().size());
        assertEquals("§f", Host.data().getLines().get(1).getText());
        // Scores count down from the line count: with five lines, the second row scores 4.
        assertEquals("§f§f=4", host.sidebar().get(2));

        click(20, false);
        assertEquals(6, Host.data().getLines().size());
        assertEquals("§f新增行", Host.data().getLines().get(5).getText());

        click(11, true);
        assertNull(host.player.currentScreenHandler);
        assertEquals(-4096, host.player.editingSign.getPos().y());
        assertEquals("§6【计分板编辑器已打开】", host.player.getMessages().get(0).getString());
    }

    @Test
    void presetAddRemoveResetHelpSlots() {
        click(28, false);
        assertEquals("§4§l❀ 烈焰之域 ❀", Host.data().getTitle());
        assertEquals(5, Host.data().getLines().size());

        click(36, false);
        assertEquals(6, Host.data().getLines().size());
        assertEquals("§7#6 §r§f§f新增行", slotName(14));
        click(37, false);
        click(37, false);
        assertEquals(4, Host.data().getLines().size());
        // With four lines left, slot 13 (8 + 5) holds nothing.
        assertTrue(host.player.currentScreenHandler.slots.get(13).getStack().isEmpty());

        click(41, false);
        assertEquals("§a✓ 已重置！", host.lastChat());
        // Reset brings back the defaults of a new ScoreboardData and writes them to the file.
        assertEquals(new ScoreboardData().getTitle(), Host.data().getTitle());
        assertEquals(6, Host.data().getLines().size());
        assertTrue(Host.readConfig().contains("祝您游戏愉快"));

        click(42, false);
        assertEquals("§7配置: config/scoreboard-manager.json", host.lastChat());
        assertEquals(class_1802.field_8529, host.player.currentScreenHandler.slots.get(42).getStack().getItem());
    }

    @Test
    void formatSlotsFlipEveryLine() {
        click(45, false);
        click(46, false);
        click(47, false);
        click(48, false);
        // each line flips on its own: the bold line 4 and the italic line 6 turn plain
        ScoreboardData.LineData first = Host.data().getLines().get(0);
        assertTrue(first.isBold() && first.isItalic() && first.isUnderline() && first.isStrikethrough());
        assertFalse(Host.data().getLines().get(3).isBold());
        assertFalse(Host.data().getLines().get(5).isItalic());
        assertEquals("§f§l§o§n§m§f欢迎来到服务器！=6", host.sidebar().get(1));
    }
}
