/*
 * Covers editing through SignEditTracker in two ways: a sneaking right-click on a placed sign,
 * routed through UseBlockCallback, opens an editor on that sign, and openSignEditor opens one on a
 * scoreboard line. Each editor is given an int id, which the tests turn into the position (id,
 * -4096, 0). applyEdit is expected to act only for the player and id that are being tracked, and a
 * sign edit ends the tracking. The last test checks ColorCodeUtil's conversions between "&" and
 * "§" codes.
 */
package com.pridavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridavia.util.ColorCodeUtil;
import com.pridavia.util.SignEditTracker;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_11560;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2625;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

class SignEditTest {

    private final Host host = new Host(false);
    private final class_2338 pos = new class_2338(0, 64, 0);
    /**
     * The sign gets two lines, and the other two are expected to read as empty strings.
     */
    private final class_2625 sign = host.placeSign(pos, "§6欢迎", "Hello");

    /**
     * Fires the block-use event with the main hand and a hit result at the given position.
     */
    private class_1269 use(class_2338 at) {
        return UseBlockCallback.EVENT.invoker().interact(host.player, host.server.getOverworld(), class_1268.MAIN_HAND, new class_3965(at));
    }

    private static class_2338 virtualPos(int id) {
        return new class_2338(id, -4096, 0);
    }

    @Test
    void sneakClickOnSignOpensEditorWithItsLines() {
        host.player.setSneaking(true);
        // A sneaking click on the sign returns field_5814, opens an editor holding all four lines,
        // and records the player as the sign's editor.
        assertEquals(class_1269.field_5814, use(pos));
        assertEquals(List.of("§6欢迎", "Hello", "", ""), Host.signLines(host.player.editingSign));
        assertEquals(host.player.method_5667(), host.player.editingSign.getEditor());
        assertEquals("§6【告示牌编辑器已打开】", host.player.getMessages().get(0).getString());
    }

    @Test
    void clickWithoutSneakOrOnOtherBlockPasses() {
        // Without sneaking, or on a position with no sign, the click returns field_5811 and no
        // editor is opened.
        assertEquals(class_1269.field_5811, use(pos));
        host.player.setSneaking(true);
        assertEquals(class_1269.field_5811, use(new class_2338(5, 64, 5)));
        assertNull(host.player.editingSign);
    }

    @Test
    void nonOpOrNonCreativeIsRefused() {
        host.player.setSneaking(true);
        host.server.method_3760().removeFromOperators(new class_11560(host.profile));
        // A non-operator's click still returns field_5814 but only sends a refusal. A non-creative
        // operator gets a second message and no editor either.
        assertEquals(class_1269.field_5814, use(pos));
        assertEquals("§c需要OP+创造模式才能编辑告示牌！", host.lastChat());

        host.server.method_3760().addToOperators(new class_11560(host.profile));
        host.player.setCreative(false);
        assertEquals(class_1269.field_5814, use(pos));
        assertEquals(2, host.player.getMessages().size());
        assertNull(host.player.editingSign);
    }

    @Test
    void lineEditSetsInlineTextSavesAndRefreshes() {
        int id = SignEditTracker.openSignEditor(host.player, 1);
        assertTrue(SignEditTracker.isTrackedGlobal(virtualPos(id)) && SignEditTracker.isTracked(host.player, virtualPos(id)));
        SignEditTracker.applyEdit(host.player, virtualPos(id), "§c红§b蓝");

        assertEquals("§c红§b蓝", Host.data().getLines().get(1).getText());
        assertTrue(Host.data().getLines().get(1).hasInlineFormatting());
        assertEquals("§c红§b蓝=5", host.sidebar().get(2));
        assertTrue(Host.readConfig().contains("\"hasInlineFormatting\": true"));
        assertEquals("§a✓ 第2行已更新！", host.lastChat());
    }

    @Test
    void realSignEditWritesAllFourLinesOnce() {
        host.player.setSneaking(true);
        use(pos);
        // The editor's id is read back from the x coordinate of the editing sign's position.
        int id = host.player.editingSign.getPos().x();

        // A newline splits the text into sign lines, and the missing third and fourth lines become
        // empty.
        SignEditTracker.applyEdit(host.player, virtualPos(id), "§a新\n第二");
        assertEquals(List.of("§a新", "第二", "", ""), Host.signLines(sign));
        assertEquals("§a✓ 告示牌已更新！", host.lastChat());

        // A second edit with the same id is ignored, because the first edit ended the tracking.
        SignEditTracker.applyEdit(host.player, virtualPos(id), "again");
        assertEquals("§a新", Host.signLines(sign).get(0));
        assertFalse(SignEditTracker.isTracked(host.player, virtualPos(id)));
    }

    @Test
    void editWithOtherIdIsNotApplied() {
        int id = SignEditTracker.openSignEditor(host.player, 0);
        // An edit with a different id is not applied. After clearPending, even the right id is
        // ignored.
        SignEditTracker.applyEdit(host.player, virtualPos(id + 1), "wrong");
        assertEquals("§f欢迎来到服务器！", Host.data().getLines().get(0).getText());

        SignEditTracker.clearPending(host.player);
        SignEditTracker.applyEdit(host.player, virtualPos(id), "late");
        assertEquals("§f欢迎来到服务器！", Host.data().getLines().get(0).getText());
    }

    @Test
    void colourCodesConvertBothWaysAndLeaveInvalidCodes() {
        // Only valid codes are converted: "&L" becomes "§l", while "&z" and a trailing "&" stay as
        // they are. The reverse conversion changes even "§z", and containsSectionCode accepts "§z"
        // although containsAmpersandCode rejects "&z".
        assertEquals("§a绿§l粗&z&", ColorCodeUtil.ampersandToSection("&a绿&L粗&z&"));
        assertEquals("&a绿&z", ColorCodeUtil.sectionToAmpersand("§a绿§z"));
        assertTrue(ColorCodeUtil.containsAmpersandCode("x&r"));
        assertFalse(ColorCodeUtil.containsAmpersandCode("&z"));
        assertTrue(ColorCodeUtil.containsSectionCode("§z"));
    }
}
