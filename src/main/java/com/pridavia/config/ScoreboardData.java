/*
 * Models a scoreboard's configuration as plain mutable data: a title string, a TitleFormat that
 * can turn text into a §-prefixed string, an ordered list of LineData rows and an enabled flag.
 * Each LineData builds its display string either from its raw text alone or with its colour and
 * style codes put in front, depending on hasInlineFormatting. The constructor fills six starter
 * rows. For each recognised name, applyPreset refills that same list in place and sets a new title
 * and a fresh TitleFormat. All state sits in fields reached through getters and setters, so the
 * line list is shared with whoever reads it.
 */
package com.pridavia.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;

/**
 * Holds the complete scoreboard configuration data.
 */
public class ScoreboardData {
    
    /** The scoreboard title */
    private String title = "§6§l✯ 服务器信息 ✯";
    
    /** Title color and effects */
    private TitleFormat titleFormat = new TitleFormat();
    
    /** The scoreboard lines */
    private List<LineData> lines = new ArrayList<>();
    
    /** Whether the scoreboard is enabled */
    private boolean enabled = true;
    
    /**
     * Starts with bold on and the other three styles off. Its colour is the same constant the
     * starter rows use for the 服务器信息 row.
     */
    public static class TitleFormat {
        private class_124 color = class_124.field_1065;
        private boolean bold = true;
        private boolean italic = false;
        private boolean underline = false;
        private boolean strikethrough = false;
        
        public TitleFormat() {}
        
        /**
         * Builds the prefix in a fixed order: the section sign and whatever color.method_36145()
         * returns, then §l, §o, §n and §m for each enabled style, and finally the text unchanged.
         * With the defaults only bold is on, so apply("X") yields the colour prefix, then "§l",
         * then "X". A null color throws NullPointerException here.
         */
        public String apply(String text) {
            StringBuilder sb = new StringBuilder();
            sb.append("§").append(color.method_36145());
            if (bold) sb.append("§l");
            if (italic) sb.append("§o");
            if (underline) sb.append("§n");
            if (strikethrough) sb.append("§m");
            sb.append(text);
            return sb.toString();
        }
        
        public class_124 getColor() { return color; }
        public void setColor(class_124 color) { this.color = color; }
        public boolean isBold() { return bold; }
        public void setBold(boolean bold) { this.bold = bold; }
        public boolean isItalic() { return italic; }
        public void setItalic(boolean italic) { this.italic = italic; }
        public boolean isUnderline() { return underline; }
        public void setUnderline(boolean underline) { this.underline = underline; }
        public boolean isStrikethrough() { return strikethrough; }
        public void setStrikethrough(boolean strikethrough) { this.strikethrough = strikethrough; }
    }
    
    /**
     * One scoreboard row: its text plus the colour and four style flags used to prefix it,
     * together with a score holder name and an objective name.
     */
    public static class LineData {
        private String text;
        private class_124 color;
        private boolean bold;
        private boolean italic;
        private boolean underline;
        private boolean strikethrough;
        /**
         * Holder and objective start as empty strings, so their getters return null only if a
         * caller has set null.
         */
        private String scoreHolder = "";
        private String scoreObjective = "";
        
        // Flag to indicate if this line has its own inline color codes
        private boolean hasInlineFormatting = false;
        
        /**
         * Delegates to the full constructor with empty text, class_124.field_1068 and all styles
         * off. hasInlineFormatting stays false because neither constructor sets it.
         */
        public LineData() {
            this("", class_124.field_1068, false, false, false, false);
        }
        
        public LineData(String text, class_124 color, boolean bold, boolean italic, boolean underline, boolean strikethrough) {
            this.text = text;
            this.color = color;
            this.bold = bold;
            this.italic = italic;
            this.underline = underline;
            this.strikethrough = strikethrough;
        }
        
        /**
         * When hasInlineFormatting is set, the colour and style flags are ignored and color may
         * even be null. Otherwise this builds the same prefix as TitleFormat.apply. Text that
         * already holds § codes, like "§f当前在线: ", still gets the prefix while the flag is false,
         * and its own codes simply follow it.
         */
        public String getFormattedText() {
            // If line has inline formatting, return the text as-is (it contains color codes)
            if (hasInlineFormatting) {
                return text;
            }
            
            StringBuilder sb = new StringBuilder();
            sb.append("§").append(color.method_36145());
            if (bold) sb.append("§l");
            if (italic) sb.append("§o");
            if (underline) sb.append("§n");
            if (strikethrough) sb.append("§m");
            sb.append(text);
            return sb.toString();
        }
        
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public class_124 getColor() { return color; }
        public void setColor(class_124 color) { this.color = color; }
        public boolean isBold() { return bold; }
        public void setBold(boolean bold) { this.bold = bold; }
        public boolean isItalic() { return italic; }
        public void setItalic(boolean italic) { this.italic = italic; }
        public boolean isUnderline() { return underline; }
        public void setUnderline(boolean underline) { this.underline = underline; }
        public boolean isStrikethrough() { return strikethrough; }
        public void setStrikethrough(boolean strikethrough) { this.strikethrough = strikethrough; }
        public String getScoreHolder() { return scoreHolder; }
        public void setScoreHolder(String scoreHolder) { this.scoreHolder = scoreHolder; }
        public String getScoreObjective() { return scoreObjective; }
        public void setScoreObjective(String scoreObjective) { this.scoreObjective = scoreObjective; }
        /**
         * Only this setter turns inline mode on; no constructor or preset in this class does.
         */
        public boolean hasInlineFormatting() { return hasInlineFormatting; }
        public void setHasInlineFormatting(boolean hasInlineFormatting) { this.hasInlineFormatting = hasInlineFormatting; }
    }
    
    /**
     * Seeds the same six rows that the 默认 preset builds, and the field initialisers give the same
     * title and a default TitleFormat. A fresh object and one reset with applyPreset("默认")
     * therefore match.
     */
    public ScoreboardData() {
        // Add default lines
        lines.add(new LineData("§f欢迎来到服务器！", class_124.field_1068, false, false, false, false));
        lines.add(new LineData("§f当前在线: ", class_124.field_1080, false, false, false, false));
        // Rows whose text is only "§f" have no visible characters of their own.
        lines.add(new LineData("§f", class_124.field_1068, false, false, false, false));
        lines.add(new LineData("服务器信息", class_124.field_1065, true, false, false, false));
        lines.add(new LineData("§f", class_124.field_1068, false, false, false, false));
        lines.add(new LineData("❤ 祝您游戏愉快", class_124.field_1060, false, true, false, false));
    }
    
    // Getters and setters
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public TitleFormat getTitleFormat() { return titleFormat; }
    public void setTitleFormat(TitleFormat titleFormat) { this.titleFormat = titleFormat; }
    /**
     * Returns the live list, not a copy. Edits through it change this object, and applyPreset
     * later clears and refills this same list.
     */
    public List<LineData> getLines() { return lines; }
    /**
     * Stores the given list itself. applyPreset calls clear and add on it, so the list must be
     * mutable or those calls throw.
     */
    public void setLines(List<LineData> lines) { this.lines = lines; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    
    /**
     * Applies a preset theme to the scoreboard.
     * The lines are cleared even if the preset name is unknown.
     */
    public void applyPreset(String presetName) {
        // Clearing comes before the switch, so the rows are already gone by the time it runs. A
        // null name, which makes a switch on a String throw NullPointerException, still leaves the
        // list empty.
        lines.clear();
        switch (presetName) {
            case "默认" -> {
                title = "§6§l✯ 服务器信息 ✯";
                // Every branch creates a new TitleFormat rather than editing the current one. A
                // TitleFormat obtained earlier through getTitleFormat no longer affects this
                // object once a preset is applied.
                titleFormat = new TitleFormat();
                lines.add(new LineData("§f欢迎来到服务器！", class_124.field_1068, false, false, false, false));
                lines.add(new LineData("§f当前在线: ", class_124.field_1080, false, false, false, false));
                lines.add(new LineData("§f", class_124.field_1068, false, false, false, false));
                lines.add(new LineData("服务器信息", class_124.field_1065, true, false, false, false));
                lines.add(new LineData("§f", class_124.field_1068, false, false, false, false));
                lines.add(new LineData("❤ 祝您游戏愉快", class_124.field_1060, false, true, false, false));
            }
            case "火焰" -> {
                title = "§4§l❀ 烈焰之域 ❀";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1079);
                // setBold(true) matches the bold value the new instance already has, so only the
                // colour really changes.
                titleFormat.setBold(true);
                lines.add(new LineData("🔥 地狱烈焰", class_124.field_1061, true, false, false, false));
                lines.add(new LineData("§6熔岩涌动", class_124.field_1065, false, false, false, false));
                lines.add(new LineData("危险区域", class_124.field_1079, true, false, false, false));
                lines.add(new LineData("⚡ 能量汇聚", class_124.field_1054, false, true, false, false));
                lines.add(new LineData("§c烈焰永存", class_124.field_1061, false, false, false, false));
            }
            case "海洋" -> {
                title = "§b§l🌊 深海之歌 🌊";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1075);
                titleFormat.setBold(true);
                lines.add(new LineData("§b深海秘境", class_124.field_1075, false, false, false, false));
                lines.add(new LineData("珊瑚海域", class_124.field_1062, true, false, false, false));
                lines.add(new LineData("浪花翻涌", class_124.field_1068, false, true, false, false));
                lines.add(new LineData("§b🐟 鱼群环绕", class_124.field_1075, false, false, false, false));
                lines.add(new LineData("深海宝藏", class_124.field_1062, true, false, false, false));
            }
            case "自然" -> {
                title = "§2§l🌿 自然之境 🌿";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1077);
                titleFormat.setBold(true);
                lines.add(new LineData("森林低语", class_124.field_1060, false, true, false, false));
                lines.add(new LineData("古木参天", class_124.field_1077, true, false, false, false));
                lines.add(new LineData("§e阳光斑马", class_124.field_1054, false, false, false, false));
                lines.add(new LineData("§a🌺 花开遍地", class_124.field_1060, false, false, false, false));
                lines.add(new LineData("万物生长", class_124.field_1077, true, false, false, false));
            }
            case "暗黑" -> {
                title = "§8§l🌙 暗夜降临 🌙";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1063);
                titleFormat.setBold(true);
                lines.add(new LineData("幽灵低语", class_124.field_1080, false, true, false, false));
                lines.add(new LineData("暗影潜行", class_124.field_1063, true, false, false, false));
                lines.add(new LineData("\u00a7f\u6708\u5149\u4f1d\u7736", class_124.field_1068, false, false, false, false));
                lines.add(new LineData("§7🌑 黑夜传说", class_124.field_1080, false, false, false, false));
                lines.add(new LineData("永夜将至", class_124.field_1063, true, false, false, false));
            }
            case "彩虹" -> {
                title = "§c§l§e§a§b§d🌈 彩虹之巅 🌈§r";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1076);
                titleFormat.setBold(true);
                class_124[] colors = {
                    class_124.field_1061, class_124.field_1065, class_124.field_1054,
                    class_124.field_1060, class_124.field_1075, class_124.field_1076
                };
                // Six colours give six rows with the same text. i % 2 == 0 makes rows 0, 2 and 4
                // bold and rows 1, 3 and 5 plain, and no other style is set.
                for (int i = 0; i < colors.length; i++) {
                    lines.add(new LineData("色彩斑斓", colors[i], i % 2 == 0, false, false, false));
                }
            }
            case "圣诞" -> {
                title = "§a§l⭐ 圣诞节快乐 ⭐";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1060);
                titleFormat.setBold(true);
                lines.add(new LineData("♥ 圣诞快乐 ♥", class_124.field_1061, true, false, false, false));
                lines.add(new LineData("§a🎄 圣诞树下", class_124.field_1060, false, false, false, false));
                lines.add(new LineData("❄ 白雪纷飞", class_124.field_1075, false, true, false, false));
                lines.add(new LineData("§e⭐ 星光闪闪", class_124.field_1054, false, false, false, false));
                lines.add(new LineData("🎅 圣诞老人", class_124.field_1076, true, false, false, false));
            }
            case "秋天" -> {
                title = "§6§l🍂 秋日情怀 🍂";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1065);
                titleFormat.setBold(true);
                lines.add(new LineData("§6落叶纷纷", class_124.field_1065, false, false, false, false));
                lines.add(new LineData("🍁 秋风微微", class_124.field_1054, false, true, false, false));
                lines.add(new LineData("§7云淡风轻", class_124.field_1080, false, false, false, false));
                lines.add(new LineData("🍎 果实累累", class_124.field_1065, true, false, false, false));
                lines.add(new LineData("§e晖光普照", class_124.field_1054, false, false, false, false));
            }
            case "霹雳" -> {
                title = "§5§l⚡ 霹雳雷霆 ⚡";
                titleFormat = new TitleFormat();
                titleFormat.setColor(class_124.field_1064);
                titleFormat.setBold(true);
                lines.add(new LineData("电闪雷鸣", class_124.field_1064, true, false, false, false));
                lines.add(new LineData("🌩 紫电交织", class_124.field_1076, false, true, false, false));
                lines.add(new LineData("§7风暴至极", class_124.field_1080, false, false, false, false));
                lines.add(new LineData("⚡ 霹雳一击", class_124.field_1064, true, false, false, false));
                lines.add(new LineData("§d天空之主", class_124.field_1076, false, false, false, false));
            }
            // Unrecognised names land here and change nothing further, so title and titleFormat
            // keep their earlier values beside an empty row list.
            default -> {
            }
        }
    }
}
