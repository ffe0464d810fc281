/*
 * Lets the player edit four lines of sign text with & colour codes and sends the result for the
 * sign at signPos. Incoming text is converted with sectionToAmpersand for display, and on save
 * each line is converted back with ampersandToSection before a SignUpdatePayload is sent.
 * pendingTexts keeps each line's text in sync with its field so a rebuild in method_25426 restores
 * what was typed. activeLine, kept up to date by the method_25395 override, decides which field
 * the colour and format buttons write to.
 */
package com.pridavia.client.gui;

import com.pridavia.network.ModNetwork;
import com.pridavia.util.ColorCodeUtil;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SignEditScreen extends class_437 {
    private final class_2338 signPos;
    /**
     * The constructor fills this with placeholders built with a null first argument and zero size;
     * method_25426 replaces every entry with a real field.
     */
    private class_342[] lineFields = new class_342[4];
    private String statusMessage = "";
    private int statusTimer = 0;
    // 最后聚焦的行：点击按钮会把焦点移到按钮上，插入代码时仍写入这一行
    private int activeLine = 0;

    private static final String[] COLOR_SAMPLES = {
        "&0", "&1", "&2", "&3", "&4", "&5", "&6", "&7",
        "&8", "&9", "&a", "&b", "&c", "&d", "&e", "&f"
    };
    /**
     * FORMAT_SAMPLES and FORMAT_DESC are parallel: entry i of one labels or feeds entry i of the
     * other, and only the character after & is inserted.
     */
    private static final String[] FORMAT_SAMPLES = {"&l粗", "&o斜", "&n下", "&m删", "&k乱", "&r清"};
    private static final String[] FORMAT_DESC = {"§l粗体", "§o斜体", "§n下划线", "§m删除线", "§k随机", "§r重置"};

    public SignEditScreen(class_2338 pos, String line0, String line1, String line2, String line3) {
        super(class_2561.method_43470("告示牌编辑器"));
        this.signPos = pos;
        lineFields[0] = new class_342(null, 0, 0, 0, 0, class_2561.method_43470(""));
        lineFields[1] = new class_342(null, 0, 0, 0, 0, class_2561.method_43470(""));
        lineFields[2] = new class_342(null, 0, 0, 0, 0, class_2561.method_43470(""));
        lineFields[3] = new class_342(null, 0, 0, 0, 0, class_2561.method_43470(""));
        // Java runs the field initializer for pendingTexts before this constructor body, so this
        // assignment wins; null lines become empty strings.
        this.pendingTexts = new String[]{
            line0 != null ? line0 : "",
            line1 != null ? line1 : "",
            line2 != null ? line2 : "",
            line3 != null ? line3 : ""
        };
        // 预转换收到的section代码为&显示
        for (int i = 0; i < 4; i++) {
            this.pendingTexts[i] = ColorCodeUtil.sectionToAmpersand(this.pendingTexts[i]);
        }
    }

    /**
     * Survives rebuilds; each field's change listener writes into it and method_25426 reads it
     * back as the field's initial text.
     */
    private String[] pendingTexts = {"", "", "", ""};

    @Override
    protected void method_25426() {
        super.method_25426();
        int cx = this.field_22789 / 2;
        int left = cx - 175;

        // 标题
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§6▸ 告示牌编辑器 (支持 & 颜色代码)"), b -> {})
            .method_46434(left, 8, 350, 14).method_46431());

        // 帮助提示
        int helpY = 24;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§7提示: 用 &0-&f 染色  &l粗体 &o斜体 &n下划线 &m删除线 &k随机 &r重置"), b -> {})
            .method_46434(left, helpY, 350, 12).method_46431());

        // 颜色代码快速按钮
        int colorY = helpY + 16;
        for (int i = 0; i < COLOR_SAMPLES.length; i++) {
            final String code = COLOR_SAMPLES[i];
            // Turns the & code into a section code for the label only, so "&c" renders as "§c■■"
            // while the button still inserts "&c".
            String sample = code.replace('&', '§') + "■■";
            this.method_37063(class_4185.method_46430(class_2561.method_43470(sample), btn -> {
                // 将颜色代码插入到激活的文本框
                for (int lineIndex = 0; lineIndex < 4; lineIndex++) {
                    // The code goes only into the line focused last. It is appended to the end of
                    // the existing text.
                    if (lineFields[lineIndex] != null && lineIndex == activeLine) {
                        String cur = lineFields[lineIndex].method_1882();
                        lineFields[lineIndex].method_1852(cur + code);
                        lineFields[lineIndex].method_1872(false);
                    }
                }
            }).method_46434(left + i % 8 * 22, colorY + (i / 8) * 18, 20, 16).method_46431());
        }
        // 格式代码提示
        int fmtY = colorY + 38;
        for (int i = 0; i < FORMAT_SAMPLES.length; i++) {
            final String code = FORMAT_SAMPLES[i];
            final String desc = FORMAT_DESC[i];
            this.method_37063(class_4185.method_46430(class_2561.method_43470(desc), btn -> {
                for (int lineIndex = 0; lineIndex < 4; lineIndex++) {
                    if (lineFields[lineIndex] != null && lineIndex == activeLine) {
                        String cur = lineFields[lineIndex].method_1882();
                        // substring(1,2) keeps the character after &, so "&l粗" appends "&l".
                        lineFields[lineIndex].method_1852(cur + "&" + code.substring(1,2));
                        lineFields[lineIndex].method_1872(false);
                    }
                }
            }).method_46434(left + i * 55, fmtY, 53, 16).method_46431());
        }

        // 文本输入区
        int inputY = fmtY + 22;
        for (int i = 0; i < 4; i++) {
            final int y = inputY + i * 22;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§7" + (i+1) + ":"), b -> {})
                .method_46434(left - 2, y, 18, 18).method_46431());
            lineFields[i] = new class_342(this.field_22793, left + 16, y, 310, 18, class_2561.method_43470("行" + (i+1)));
            String initialText = i < pendingTexts.length ? pendingTexts[i] : "";
            lineFields[i].method_1880(200);
            lineFields[i].method_1852(initialText);
            final int capturedIndex = i;
            // Keeps pendingTexts current on every edit, which is what lets a rebuild keep the
            // typed text.
            lineFields[i].method_1863(s -> { if (capturedIndex < pendingTexts.length) pendingTexts[capturedIndex] = s; });
            this.method_37063(lineFields[i]);
        }

        // 底部按钮
        int btnY = inputY + 4 * 22 + 6;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c§l清空所有"), btn -> {
            // Clears both the field and pendingTexts so a rebuild does not bring the old text
            // back.
            for (int j = 0; j < 4; j++) { if (lineFields[j] != null) { lineFields[j].method_1852(""); pendingTexts[j] = ""; } }
            status("§e已清空");
        }).method_46434(left, btnY, 70, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§6预览效果"), btn -> {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < 4; j++) {
                String raw = lineFields[j] != null ? lineFields[j].method_1882() : "";
                String converted = ColorCodeUtil.ampersandToSection(raw);
                sb.append("§7行").append(j+1).append(": §r").append(converted).append("§r\n");
            }
            // Line breaks become " | " so all four converted lines fit into the one status line.
            status("§a预览: " + sb.toString().replace("\n", " | "));
        }).method_46434(left + 75, btnY, 70, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§a§l保存并退出"), btn -> {
            // 将编辑器中的 & 颜色代码转换为 § 发送到服务端
            String line0 = ColorCodeUtil.ampersandToSection(lineFields[0].method_1882());
            String line1 = ColorCodeUtil.ampersandToSection(lineFields[1].method_1882());
            String line2 = ColorCodeUtil.ampersandToSection(lineFields[2].method_1882());
            String line3 = ColorCodeUtil.ampersandToSection(lineFields[3].method_1882());
            ClientPlayNetworking.send(new ModNetwork.SignUpdatePayload(signPos, line0, line1, line2, line3));
            this.field_22787.method_1507(null);
        }).method_46434(left + 150, btnY, 85, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c✕取消"), btn -> this.field_22787.method_1507(null))
            .method_46434(left + 240, btnY, 55, 20).method_46431());

        // 图例
        int legendY = btnY + 26;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§8颜色代码: §00 §11 §22 §33 §44 §55 §66 §77 §88 §99 §aa §bb §cc §dd §ee §ff"), b -> {})
            .method_46434(left, legendY, 350, 12).method_46431());

        // 默认聚焦第一行
        if (lineFields[0] != null) {
            // Going through the method_25395 override also resets activeLine to 0 on every
            // rebuild.
            method_25395(lineFields[0]);
            lineFields[0].method_25365(true);
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        if (statusTimer > 0) {
            int sw = this.field_22793.method_1727(statusMessage);
            // Drawn 10 px above the bottom edge; the timer counts render calls, not time.
            ctx.method_51439(this.field_22793, class_2561.method_43470(statusMessage), this.field_22789/2 - sw/2, this.field_22790 - 10, 0xFFFFFF, true);
            statusTimer--;
        }
    }

    @Override
    public void method_25395(class_364 focused) {
        super.method_25395(focused);
        // Focusing a button matches no field, so activeLine keeps the last focused line.
        for (int i = 0; i < 4; i++) if (focused == lineFields[i]) activeLine = i;
    }

    @Override
    public boolean method_25421() { return false; }

    /**
     * Status messages last 120 render calls.
     */
    private void status(String msg) { statusMessage = msg; statusTimer = 120; }
}
