/*
 * Tracks sign editors opened on signs that exist only in memory, and applies what the player
 * submits either to a scoreboard line or to a real sign in the world. Each open gets a fresh id
 * from counter, stored as the first coordinate of a virtual position whose second coordinate is
 * the -4096 marker that isTrackedGlobal tests. Per-player state lives in two maps keyed by the
 * player's method_5667 UUID; opening an edit of one kind drops any entry of the other kind.
 * applyEdit removes the entry it consumes, so each open is applied at most once, and clearPending
 * discards both entries.
 */
package com.pridavia.util;

import com.pridavia.config.ModConfig;
import com.pridavia.config.ScoreboardData;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8242;

public class SignEditTracker {
    
    /**
     * At most one scoreboard-line edit per player; its id must match the submitted position before
     * it is applied.
     */
    private static final Map<UUID, PendingEdit> pendingEdits = new ConcurrentHashMap<>();
    /**
     * At most one real-sign edit per player, holding the world position to write to and the id of
     * the virtual sign shown in its place.
     */
    private static final Map<UUID, RealSignEdit> realSignEdits = new ConcurrentHashMap<>();
    /**
     * Never reset, so ids keep rising and an old editor's position can never match a newer entry.
     */
    private static int counter = 0;
    
    public record PendingEdit(int lineIndex, int virtualSignId) {}
    public record RealSignEdit(class_2338 signPos, int virtualSignId) {}
    
    public static int openSignEditor(class_3222 player, int lineIndex) {
        // Opens a blank editor with no real sign, so the edit targets scoreboard line lineIndex.
        return openSignEditorWithInitial(player, lineIndex, "", null);
    }
    
    public static int openSignEditorWithInitial(class_3222 player, int lineIndex, String initialText, class_2338 realSignPos) {
        int id = ++counter;
        // 虚拟告示牌：x 为编号，y = -4096 作为识别标记
        class_2338 virtualPos = new class_2338(id, -4096, 0);
        
        class_2680 signState = class_2246.field_10121.method_9564();
        class_2625 sign = new class_2625(virtualPos, signState);
        sign.method_11306(player.method_5667());
        
        if (!initialText.isEmpty()) {
            // The limit of 4 keeps any extra lines inside the fourth: "a\nb\nc\nd\ne" gives "a",
            // "b", "c" and "d\ne".
            String[] lines = initialText.split("\n", 4);
            class_8242 frontText = sign.method_49853();
            for (int i = 0; i < Math.min(lines.length, 4); i++) {
                // method_49857 returns a new value, so it is reassigned on each line and then
                // written back with method_49840.
                frontText = frontText.method_49857(i, class_2561.method_43470(lines[i]));
            }
            sign.method_49840(frontText, true);
        }
        
        // A real position wins over lineIndex; with no real position and a negative lineIndex
        // neither map changes, so the update from that editor is cancelled by the mixin without
        // effect.
        if (realSignPos != null) {
            realSignEdits.put(player.method_5667(), new RealSignEdit(realSignPos, id));
            pendingEdits.remove(player.method_5667());
        } else if (lineIndex >= 0) {
            pendingEdits.put(player.method_5667(), new PendingEdit(lineIndex, id));
            realSignEdits.remove(player.method_5667());
        }
        
        player.method_7311(sign, true);
        
        if (realSignPos != null) {
            player.method_7353(class_2561.method_43470("§6【告示牌编辑器已打开】"), false);
            player.method_7353(class_2561.method_43470("§a可用颜色代码: §f§f §0§0 §1§1 §2§2 §3§3 §4§4 §5§5 §6§6 §7§7 §8§8 §9§9"), false);
        } else {
            player.method_7353(class_2561.method_43470("§6【计分板编辑器已打开】"), false);
            player.method_7353(class_2561.method_43470("§7在告示牌中输入文字，可以用§a§a§b§b§c§c§d§d§e§e§f§f§0-§9§9等颜色码逐字染色"), false);
        }
        player.method_7353(class_2561.method_43470("§7例: §4§l§4§l公§b§b告§e§e牌 → 每个字不同颜色"), false);
        player.method_7353(class_2561.method_43470("§7可用格式: §l§l=粗体 §o§o=斜体 §n§n=下划线 §m§m=删除线"), false);
        player.method_7353(class_2561.method_43470("§7可写多行，自动换行。§e编辑完成后点击「完成」按钮"), false);
        
        return id;
    }
    
    public static boolean isTracked(class_3222 player, class_2338 pos) {
        PendingEdit edit = pendingEdits.get(player.method_5667());
        // Only the first coordinate is compared, because the mixin checks the marker with
        // isTrackedGlobal before calling this.
        if (edit != null && edit.virtualSignId() == pos.method_10263()) {
            return true;
        }
        RealSignEdit realEdit = realSignEdits.get(player.method_5667());
        if (realEdit != null && realEdit.virtualSignId() == pos.method_10263()) {
            return true;
        }
        return false;
    }
    
    public static boolean isTrackedGlobal(class_2338 pos) {
        return pos.method_10264() == -4096;
    }
    
    public static void applyEdit(class_3222 player, class_2338 pos, String text) {
        RealSignEdit realEdit = realSignEdits.get(player.method_5667());
        // Real-sign edits are checked first; an open with a real position has already removed any
        // pending line edit.
        if (realEdit != null && realEdit.virtualSignId() == pos.method_10263()) {
            // The two-argument remove succeeds only if the same entry is still mapped, so two
            // concurrent submissions cannot both apply it.
            if (!realSignEdits.remove(player.method_5667(), realEdit)) return;
            applyToRealSign(player, realEdit.signPos(), text);
            return;
        }
        
        PendingEdit edit = pendingEdits.get(player.method_5667());
        if (edit == null || edit.virtualSignId() != pos.method_10263()) return;
        if (!pendingEdits.remove(player.method_5667(), edit)) return;
        
        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        List<ScoreboardData.LineData> lines = data.getLines();
        
        // An index beyond the current line count, for example after lines were deleted while the
        // editor was open, drops the text silently even though the entry is already consumed.
        if (edit.lineIndex() >= 0 && edit.lineIndex() < lines.size()) {
            ScoreboardData.LineData line = lines.get(edit.lineIndex());
            line.setText(text);
            line.setHasInlineFormatting(true);
            
            ModConfig.getInstance().save();
            ScoreboardRenderer.refresh(data, player.method_51469().method_8503());
            
            player.method_7353(class_2561.method_43470("§a✓ 第" + (edit.lineIndex() + 1) + "行已更新！"), false);
        }
    }
    
    private static void applyToRealSign(class_3222 player, class_2338 signPos, String text) {
        class_3218 world = player.method_51469();
        class_2586 be = world.method_8321(signPos);
        // If the block entity there is no longer a class_2625, the edit is dropped and no
        // confirmation is sent.
        if (!(be instanceof class_2625 signEntity)) return;
        
        String[] lines = text.split("\n", 4);
        class_8242 frontText = signEntity.method_49853();
        // All four lines are written and missing ones padded with "", so "a\nb" also clears the
        // old third and fourth lines.
        for (int i = 0; i < 4; i++) {
            String lineText = i < lines.length ? lines[i] : "";
            frontText = frontText.method_49857(i, class_2561.method_43470(lineText));
        }
        signEntity.method_49840(frontText, true);
        signEntity.method_5431();
        // The same state is passed as both old and new with flag 3, after the text is set and
        // method_5431 is called.
        world.method_8413(signPos, signEntity.method_11010(), signEntity.method_11010(), 3);
        
        player.method_7353(class_2561.method_43470("§a✓ 告示牌已更新！"), false);
    }
    
    public static void clearPending(class_3222 player) {
        pendingEdits.remove(player.method_5667());
        realSignEdits.remove(player.method_5667());
    }
}
