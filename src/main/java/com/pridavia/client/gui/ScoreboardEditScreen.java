/*
 * Edits a scoreboard definition held in a ScoreboardData instance and pushes it to the server as
 * the user works. method_25426 builds every widget from the current data: the title field, sixteen
 * colour swatches, title and batch format toggles, a paged list of line rows, bottom actions and
 * preset buttons. Most callbacks change data, call sendFullData to send the whole object as
 * pretty-printed JSON under a full_data action, and then call refreshScreen, which clears the
 * widgets and reruns method_25426 so labels and highlights match the new state. currentLineOffset
 * and maxVisibleLines survive these rebuilds and decide which slice of lines gets rows.
 */
package com.pridavia.client.gui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pridavia.config.ScoreboardData;
import com.pridavia.network.ModNetwork;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ScoreboardEditScreen extends class_437 {
    /**
     * The same pretty-printing instance parses incoming JSON in setData and serializes outgoing
     * data in sendFullData.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Each name is both the button label and the key handed to applyPreset; array order fixes the
     * button's place in the preset grid.
     */
    private static final String[] PRESETS = {"默认","火焰","海洋","自然","暗黑","彩虹","圣诞","秋天","霹雳"};
    /**
     * COLOR_CODES[i] is the formatting code drawn for COLORS[i]; both arrays must keep the same
     * length and order, because getColorIndex returns a position in COLORS that is then used to
     * index COLOR_CODES.
     */
    private static final String[] COLOR_CODES = {"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};
    private static final class_124[] COLORS = {
        class_124.field_1074, class_124.field_1058, class_124.field_1077, class_124.field_1062,
        class_124.field_1079, class_124.field_1064, class_124.field_1065, class_124.field_1080,
        class_124.field_1063, class_124.field_1078, class_124.field_1060, class_124.field_1075,
        class_124.field_1061, class_124.field_1076, class_124.field_1054, class_124.field_1068
    };

    /**
     * Replaced wholesale by setData and by reset, so callbacks read this.data when they run rather
     * than capturing it.
     */
    private ScoreboardData data = new ScoreboardData();
    private class_342 titleField;
    /**
     * statusTimer counts render calls, not seconds; status sets it to 100.
     */
    private String statusMessage = ""; private int statusTimer = 0;
    private int left;
    // 行列表分页
    private int currentLineOffset = 0;
    /**
     * Recomputed from the screen height on every layout pass.
     */
    private int maxVisibleLines = 0;

    public ScoreboardEditScreen() { super(class_2561.method_43470("计分板编辑器")); }

    /**
     * Null, empty, unparsable or null-parsing JSON all leave the current data in place; widgets
     * only read data when method_25426 builds them, so new data appears on the next build.
     */
    public void setData(String json) {
        if (json == null || json.isEmpty()) return;
        try { ScoreboardData parsed = GSON.fromJson(json, ScoreboardData.class); if (parsed != null) this.data = parsed; }
        catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int cx = this.field_22789 / 2;
        left = cx - 190;
        int headerEndY = 112;
        int bottomBtnAreaStart = this.field_22790 - 95; // 底部操作按钮起始y
        int availableForLines = bottomBtnAreaStart - headerEndY - 5;
        // Example: height 480 gives 385 - 112 - 5 = 268, and 268 / 20 = 13, capped to 12 rows;
        // height 300 gives 88 / 20 = 4 rows; the floor of 1 keeps at least one row on tiny
        // screens.
        maxVisibleLines = Math.max(1, Math.min(12, availableForLines / 20));

        // 标题
        addLabel(left, 6, "§6▸ 标题设置");
        this.titleField = new class_342(this.field_22793, left, 18, 220, 18, class_2561.method_43470("标题"));
        this.titleField.method_1852(data.getTitle());
        // Every keystroke sends the full data; there is no refreshScreen here, so the field being
        // typed in is not rebuilt mid-edit.
        this.titleField.method_1863(s -> { data.setTitle(s); sendFullData(); });
        this.method_37063(this.titleField);

        // 颜色选择器
        int colorBtnSize = 18;
        int colorsPerRow = 8;
        for (int i = 0; i < COLORS.length; i++) {
            final class_124 c = COLORS[i];
            // Eight swatches per row on a 22 px pitch, rows 20 px apart; swatch 9 lands at left +
            // 22, y 60.
            int bx = left + (i % colorsPerRow) * (colorBtnSize + 4);
            int by = 40 + (i / colorsPerRow) * (colorBtnSize + 2);
            // The swatch matching the title colour is wrapped in brackets so the current choice is
            // visible after each rebuild.
            boolean sel = data.getTitleFormat().getColor() == c;
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470((sel ? "§7[§r" : " §r") + "§" + COLOR_CODES[i] + "§l■" + (sel ? "§7]" : " ")), btn -> {
                    data.getTitleFormat().setColor(c);
                    sendFullData();
                    refreshScreen();
                }).method_46434(bx, by, colorBtnSize + 4, colorBtnSize).method_46431());
        }

        // 格式切换
        int fmtY = 40 + 2*(colorBtnSize+2) + 2;
        // 标题格式按钮
        addToggle(left, fmtY, "B", data.getTitleFormat().isBold(), () -> { data.getTitleFormat().setBold(!data.getTitleFormat().isBold()); sendFullData(); refreshScreen(); });
        addToggle(left+22, fmtY, "I", data.getTitleFormat().isItalic(), () -> { data.getTitleFormat().setItalic(!data.getTitleFormat().isItalic()); sendFullData(); refreshScreen(); });
        addToggle(left+44, fmtY, "U", data.getTitleFormat().isUnderline(), () -> { data.getTitleFormat().setUnderline(!data.getTitleFormat().isUnderline()); sendFullData(); refreshScreen(); });
        addToggle(left+66, fmtY, "S", data.getTitleFormat().isStrikethrough(), () -> { data.getTitleFormat().setStrikethrough(!data.getTitleFormat().isStrikethrough()); sendFullData(); refreshScreen(); });
        // 批量行格式操作按钮
        int batchFmtX = left + 92;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§8全B"), btn -> {
            // Each line's flag is inverted on its own, so mixed lines stay mixed rather than all
            // being switched on.
            for (ScoreboardData.LineData line : data.getLines()) line.setBold(!line.isBold());
            sendFullData(); refreshScreen();
        }).method_46434(batchFmtX, fmtY, 20, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§8全I"), btn -> {
            for (ScoreboardData.LineData line : data.getLines()) line.setItalic(!line.isItalic());
            sendFullData(); refreshScreen();
        }).method_46434(batchFmtX+22, fmtY, 20, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§8全U"), btn -> {
            for (ScoreboardData.LineData line : data.getLines()) line.setUnderline(!line.isUnderline());
            sendFullData(); refreshScreen();
        }).method_46434(batchFmtX+44, fmtY, 20, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§8全S"), btn -> {
            for (ScoreboardData.LineData line : data.getLines()) line.setStrikethrough(!line.isStrikethrough());
            sendFullData(); refreshScreen();
        }).method_46434(batchFmtX+66, fmtY, 20, 18).method_46431());

        // 启用/禁用
        this.method_37063(class_4185.method_46430(class_2561.method_43470(data.isEnabled()?"§a●启用":"§c○禁用"), btn -> {
            data.setEnabled(!data.isEnabled()); sendFullData(); refreshScreen();
        }).method_46434(left+200, fmtY, 50, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§e⟳同步"), btn -> { sendFullData(); status("§a已同步"); })
            .method_46434(left+255, fmtY, 45, 18).method_46431());
        // Closes through method_1507(null) directly; the other changes were already sent as they
        // happened.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c✕关闭"), btn -> this.field_22787.method_1507(null))
            .method_46434(left+304, fmtY, 45, 18).method_46431());

        // ========== 行列表（分页） ==========
        int ly = fmtY + 24;
        int totalLines = data.getLines().size();
        addLabel(left, ly, "§6▸ 行列表 (" + totalLines + "行)");
        ly += 14;

        // 分页按钮
        if (currentLineOffset > totalLines - maxVisibleLines) currentLineOffset = Math.max(0, totalLines - maxVisibleLines);
        if (currentLineOffset < 0) currentLineOffset = 0;

        // Paging arrows appear only when the lines overflow, and each one moves the window by a
        // single line.
        if (totalLines > maxVisibleLines) {
            if (currentLineOffset > 0) {
                this.method_37063(class_4185.method_46430(class_2561.method_43470("§7▲上"), btn -> { currentLineOffset--; refreshScreen(); })
                    .method_46434(left + 320, ly, 40, 16).method_46431());
            }
            if (currentLineOffset + maxVisibleLines < totalLines) {
                this.method_37063(class_4185.method_46430(class_2561.method_43470("§7▼下"), btn -> { currentLineOffset++; refreshScreen(); })
                    .method_46434(left + 320, ly + 18, 40, 16).method_46431());
            }
        }

        int visibleCount = Math.min(maxVisibleLines, totalLines - currentLineOffset);
        for (int i = 0; i < visibleCount; i++) {
            final int idx = currentLineOffset + i;
            // ld is captured for this row's callbacks; since every structural change rebuilds, it
            // stays the row's current object.
            final ScoreboardData.LineData ld = data.getLines().get(idx);
            int y = ly + i * 20;

            // 颜色
            // An unknown color maps to index 15, so it shows with the last code.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§" + COLOR_CODES[getColorIndex(ld.getColor())] + "■"), btn -> {
                ld.setColor(cycleColor(ld.getColor(), true)); sendFullData(); refreshScreen();
            }).method_46434(left, y, 16, 18).method_46431());

            // 文本
            class_342 tf = new class_342(this.field_22793, left+20, y, Math.min(130, this.field_22789/2-170), 18, class_2561.method_43470("行"+(idx+1)));
            tf.method_1852(ld.getText());
            // Looks the line up by index when the text changes rather than using ld.
            tf.method_1863(s -> { data.getLines().get(idx).setText(s); sendFullData(); });
            this.method_37063(tf);

            // 格式
            int fmtBtnX = left + 154;
            addToggle(fmtBtnX, y, "B", ld.isBold(), () -> { ld.setBold(!ld.isBold()); sendFullData(); refreshScreen(); });
            addToggle(fmtBtnX+18, y, "I", ld.isItalic(), () -> { ld.setItalic(!ld.isItalic()); sendFullData(); refreshScreen(); });
            addToggle(fmtBtnX+36, y, "U", ld.isUnderline(), () -> { ld.setUnderline(!ld.isUnderline()); sendFullData(); refreshScreen(); });
            addToggle(fmtBtnX+54, y, "S", ld.isStrikethrough(), () -> { ld.setStrikethrough(!ld.isStrikethrough()); sendFullData(); refreshScreen(); });

            // 删除
            int delX = fmtBtnX + 78;
            // Removing a middle line shifts later ones up; the clamp above pulls the offset back
            // on the rebuild if the last page shrank.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§c✕"), btn -> { data.getLines().remove(idx); sendFullData(); refreshScreen(); })
                .method_46434(delX, y, 18, 18).method_46431());
        }

        // ========== 底部操作按钮 ==========
        int by = bottomBtnAreaStart;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§a+新增行"), btn -> {
            data.getLines().add(new ScoreboardData.LineData("§f新行", class_124.field_1068, false, false, false, false));
            // Jumps to the last page so the new line is visible; example: 13 lines with 12 visible
            // gives offset 1.
            currentLineOffset = Math.max(0, data.getLines().size() - maxVisibleLines);
            sendFullData(); refreshScreen();
        }).method_46434(left, by, 65, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c-删除最后"), btn -> {
            if (!data.getLines().isEmpty()) data.getLines().remove(data.getLines().size()-1);
            // Example: offset 3 with the list shrinking to 3 lines steps back to offset 2.
            if (currentLineOffset >= data.getLines().size() && currentLineOffset > 0) currentLineOffset--;
            sendFullData(); refreshScreen();
        }).method_46434(left+69, by, 65, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c↺重置"), btn -> {
            // Reset sends a reset action instead of full data, then re-fills the title field from
            // the fresh default object.
            data = new ScoreboardData(); sendAction("reset", "");
            if (titleField != null) titleField.method_1852(data.getTitle());
            currentLineOffset = 0; status("§e已重置"); refreshScreen();
        }).method_46434(left+138, by, 55, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§a✓保存退出"), btn -> {
            sendFullData(); this.field_22787.method_1507(null);
        }).method_46434(left+197, by, 65, 20).method_46431());

        // 预设
        int pby = by + 24;
        addLabel(left, pby-2, "§6▸ 预设主题");
        // Example: width 400 gives min(72, 360 / 5) = 72 px buttons and min(5, 360 / 74) = 4 per
        // row, so the nine presets take three rows.
        int presetBtnW = Math.min(72, (this.field_22789 - 40) / 5);
        int presetsPerRow = Math.min(5, (this.field_22789 - 40) / (presetBtnW + 2));
        for (int i = 0; i < PRESETS.length; i++) {
            final String p = PRESETS[i];
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§7"+p), btn -> {
                data.applyPreset(p); sendFullData();
                if (titleField != null) titleField.method_1852(data.getTitle());
                currentLineOffset = 0;
                status("§a✓ " + p); refreshScreen();
            }).method_46434(left + i % presetsPerRow * (presetBtnW + 2), pby + (i / presetsPerRow) * 22, presetBtnW, 20).method_46431());
        }
    }

    /**
     * A button with an empty action, used only to show text.
     */
    private void addLabel(int x, int y, String text) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470(text), b -> {}).method_46434(x, y, 180, 12).method_46431());
    }

    /**
     * The label turns yellow when active and dark grey when not, so every rebuild reflects the
     * current flag.
     */
    private void addToggle(int x, int y, String label, boolean active, Runnable onClick) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470((active?"§e":"§8")+label), btn -> onClick.run())
            .method_46434(x, y, 16, 18).method_46431());
    }

    /**
     * Linear search by identity; the fallback of 15 means the result is never negative.
     */
    private int getColorIndex(class_124 c) {
        for (int i = 0; i < COLORS.length; i++) if (COLORS[i] == c) return i;
        return 15;
    }

    private class_124 cycleColor(class_124 c, boolean fwd) {
        int idx = getColorIndex(c);
        if (idx < 0) return class_124.field_1068;
        // Adding COLORS.length keeps a backward step non-negative; forward from 15 wraps to 0,
        // backward from 0 wraps to 15.
        idx = (idx + (fwd ? 1 : -1) + COLORS.length) % COLORS.length;
        return COLORS[idx];
    }

    private void sendAction(String type, String value) {
        ClientPlayNetworking.send(new ModNetwork.GuiActionPayload(type, value));
    }

    private void sendFullData() {
        // The whole data object travels on each call, not just the changed field.
        ClientPlayNetworking.send(new ModNetwork.GuiActionPayload("full_data", GSON.toJson(data)));
    }

    private void refreshScreen() {
        // Clearing first stops a rebuild from stacking a second copy of every widget.
        this.method_37067();
        this.method_25426();
    }

    private void status(String msg) { statusMessage = msg; statusTimer = 100; }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        if (statusTimer > 0) {
            int sw = this.field_22793.method_1727(statusMessage);
            // The message is centred horizontally 15 px above the bottom edge and fades out once
            // the timer reaches zero.
            ctx.method_51439(this.field_22793, class_2561.method_43470(statusMessage), this.field_22789/2 - sw/2, this.field_22790 - 15, 0xFFFFFF, true);
            statusTimer--;
        }
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        // Closing through this path pushes the latest state one last time before the parent
        // handles the close.
        sendFullData();
        super.method_25419();
    }
}
