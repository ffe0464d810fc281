/*
 * Builds a 54-slot item menu that shows the scoreboard settings held by ModConfig and turns clicks
 * on it into edits. open checks canEdit, fills a container through buildGui and opens a
 * GuiScreenHandler over it. The handler's click method reads the button and sneak state and
 * changes the ScoreboardData taken from ModConfig. It then saves the config, asks
 * ScoreboardRenderer to redraw when a server is present, and calls refresh, which runs buildGui
 * again. The slot numbers written in buildGui and tested in method_7593 must agree: row 0 holds
 * title controls, 9-23 the lines, 27-35 presets, 36-42 list actions and 45-48 bulk style toggles.
 */
package com.pridavia.gui;

import com.pridavia.config.ModConfig;
import com.pridavia.config.ScoreboardData;
import com.pridavia.util.ScoreboardRenderer;
import com.pridavia.util.SignEditTracker;

import java.util.List;

import net.minecraft.class_11560;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class ScoreboardEditGui {

    /**
     * Size of the editor grid; both buildGui and GuiScreenHandler treat slots 0 to GUI_SIZE-1 as
     * the editor and higher handler indices as the player's own inventory.
     */
    private static final int GUI_SIZE = 54; // 6 rows

    /**
     * Refuses with a chat message when canEdit fails. Otherwise it fills a new container once and
     * hands that same container to the handler factory, which ignores its third argument.
     */
    public static void open(class_3222 player) {
        if (!canEdit(player)) {
            player.method_7353(class_2561.method_43470("§c你没有权限编辑计分板！需要OP+创造模式"), false);
            return;
        }

        ModConfig config = ModConfig.getInstance();
        class_1277 inventory = new class_1277(GUI_SIZE);

        buildGui(inventory, config.getScoreboardData());

        player.method_17355(new class_747(
                (syncId, playerInventory, ignored) ->
                        new GuiScreenHandler(syncId, playerInventory, inventory, player),
                class_2561.method_43470("§8计分板编辑器")
        ));
    }

    /**
     * Same rule the sign handler applies: the player's class_11560 entry must pass the server's
     * operator check and method_68878 must be true. Non-class_3222 players and a missing server
     * both give false.
     */
    public static boolean canEdit(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            MinecraftServer server = serverPlayer.method_51469().method_8503();
            if (server == null) return false;
            boolean isOp = server.method_3760().method_14569(
                    new class_11560(serverPlayer.method_7334()));
            return isOp && serverPlayer.method_68878();
        }
        return false;
    }

    /**
     * Clears every slot first, so slots not written below (5, 24-26, 38-40, 43-44, 49-53 and line
     * slots past the list's end) end up as field_8037 rather than keeping whatever the container
     * held.
     */
    private static void buildGui(class_1277 inventory, ScoreboardData data) {
        // Clear
        for (int i = 0; i < GUI_SIZE; i++) {
            inventory.method_5447(i, class_1799.field_8037);
        }

        // Row 0 (slots 0-8): Title controls
        // Slot 0: Cycle title color
        inventory.method_5447(0, namedItem(getWoolForColor(data.getTitleFormat().getColor()),
                "§6【标题颜色】 §7" + getColorName(data.getTitleFormat().getColor())));
        // Slot 1: Toggle bold
        inventory.method_5447(1, toggleItem("§l【粗体】", data.getTitleFormat().isBold()));
        // Slot 2: Toggle italic
        inventory.method_5447(2, toggleItem("§o【斜体】", data.getTitleFormat().isItalic()));
        // Slot 3: Toggle underline
        inventory.method_5447(3, toggleItem("§n【下划线】", data.getTitleFormat().isUnderline()));
        // Slot 4: Toggle strikethrough
        inventory.method_5447(4, toggleItem("§m【删除线】", data.getTitleFormat().isStrikethrough()));
        // Slot 5: EMPTY GAP
        // Slot 6: Enable toggle
        inventory.method_5447(6, toggleItem(data.isEnabled() ? "§a【已启用】" : "§c【已禁用】", data.isEnabled()));
        // Slot 7: Refresh
        inventory.method_5447(7, namedItem(class_1802.field_8857, "§e【刷新计分板】"));
        // Slot 8: Close
        inventory.method_5447(8, namedItem(class_1802.field_8077, "§c【关闭】"));

        // Slots 9-23: Text lines (up to 15)
        List<ScoreboardData.LineData> lines = data.getLines();
        // Only the first 15 lines get slots 9-23; longer lists keep their extra lines in the data
        // but show no item for them, and clicks can reach indices 0-14 only.
        for (int i = 0; i < Math.min(lines.size(), 15); i++) {
            ScoreboardData.LineData ld = lines.get(i);
            String colorCode = String.valueOf(ld.getColor().method_36145());
            String fmt = "";
            if (ld.isBold()) fmt += "§l";
            if (ld.isItalic()) fmt += "§o";
            if (ld.isUnderline()) fmt += "§n";
            if (ld.isStrikethrough()) fmt += "§m";
            String displayText = "§" + colorCode + fmt + ld.getText();
            // The prefix is a section sign plus the color's method_36145 character, then one
            // two-character code per active style, at most 10 characters, so the 28-character cut
            // never splits it. Example: color c plus bold is a 4-character prefix, so a
            // 30-character text makes 34, kept as the first 28 plus two dots, showing 24
            // characters of text.
            if (displayText.length() > 28) displayText = displayText.substring(0, 28) + "..";
            // Binding text appears only when an objective is set, as holder@objective; an empty
            // objective gives an empty suffix and the unbound label on the third tooltip line.
            String binding = ld.getScoreObjective().isEmpty() ? "" : " §7→ §e" + ld.getScoreHolder() + "@" + ld.getScoreObjective();

            class_1799 lineItem = new class_1799(class_1802.field_8407);
            lineItem.method_57379(class_9334.field_49631,
                    class_2561.method_43470("§7#" + (i + 1) + " §r" + displayText)
                            .method_10862(class_2583.field_24360.method_10978(false)));
            lineItem.method_57379(class_9334.field_49632,
                    new class_9290(List.of(
                            class_2561.method_43470("§7左键=切换颜色 右键=反向 Shift左键=删行")
                                    .method_10862(class_2583.field_24360.method_10978(false)),
                            class_2561.method_43470("§7Shift+右键=打开编辑器")
                                    .method_10862(class_2583.field_24360.method_10978(false)),
                            class_2561.method_43470((ld.getScoreObjective().isEmpty() ? "§8未绑定" : "§a已绑定") + binding)
                                    .method_10862(class_2583.field_24360.method_10978(false))
                    ))
            );
            inventory.method_5447(9 + i, lineItem);
        }

        // Row 3 (slots 27-35): Preset themes (1-9)
        String[] presets = {"默认", "火焰", "海洋", "自然", "暗黑", "彩虹", "圣诞", "秋天", "霹雳"};
        // Names fill slots 27-35 in order, and method_7593 keeps its own copy of this array and
        // picks by slot minus 27, so both copies must list the same names in the same order; only
        // the first entry uses a different item.
        for (int i = 0; i < presets.length; i++) {
            class_1799 presetItem = new class_1799(i == 0 ? class_1802.field_8251 : class_1802.field_8895);
            presetItem.method_57379(class_9334.field_49631,
                    class_2561.method_43470("§7" + presets[i])
                            .method_10862(class_2583.field_24360.method_10978(false)));
            inventory.method_5447(27 + i, presetItem);
        }

        // Slot 36: Add line
        inventory.method_5447(36, namedItem(class_1802.field_8131, "§a+ 新增行"));
        // Slot 37: Remove last
        inventory.method_5447(37, namedItem(class_1802.field_8264, "§c- 删除最后一行"));
        // Slot 41: Reset
        inventory.method_5447(41, namedItem(class_1802.field_8324, "§c↺ 重置"));
        // Slot 42: Help
        inventory.method_5447(42, namedItem(class_1802.field_8529, "§6帮助"));

        // Slots 45-48: Quick formatting
        inventory.method_5447(45, toggleItem("§l全部粗体", false));
        inventory.method_5447(46, toggleItem("§o全部斜体", false));
        inventory.method_5447(47, toggleItem("§n全部下划线", false));
        inventory.method_5447(48, toggleItem("§m全部删除线", false));
    }

    private static String getColorName(class_124 c) {
        return switch (c) {
            case field_1060 -> "绿色";
            case field_1077 -> "深绿";
            case field_1075 -> "青色";
            case field_1062 -> "深青";
            case field_1058 -> "深蓝";
            case field_1063 -> "深灰";
            case field_1076 -> "粉红";
            case field_1064 -> "紫色";
            case field_1065 -> "金色";
            case field_1054 -> "黄色";
            case field_1061 -> "红色";
            case field_1079 -> "深红";
            case field_1068 -> "白色";
            case field_1080 -> "灰色";
            case field_1078 -> "蓝色";
            case field_1074 -> "黑色";
            default -> "白";
        };
    }

    /**
     * Builds a new stack on each call, so namedItem can rename it without touching a shared
     * instance.
     */
    private static class_1799 getWoolForColor(class_124 c) {
        return switch (c) {
            case field_1060 -> new class_1799(class_1802.field_19049);
            case field_1077 -> new class_1799(class_1802.field_19057);
            case field_1075 -> new class_1799(class_1802.field_19047);
            case field_1062 -> new class_1799(class_1802.field_19053);
            case field_1058 -> new class_1799(class_1802.field_19055);
            case field_1063 -> new class_1799(class_1802.field_19051);
            case field_1076 -> new class_1799(class_1802.field_19046);
            case field_1064 -> new class_1799(class_1802.field_19054);
            case field_1065 -> new class_1799(class_1802.field_19045);
            case field_1054 -> new class_1799(class_1802.field_19048);
            case field_1061 -> new class_1799(class_1802.field_19058);
            case field_1079 -> new class_1799(class_1802.field_19058);
            case field_1068 -> new class_1799(class_1802.field_19044);
            case field_1080 -> new class_1799(class_1802.field_19052);
            case field_1078 -> new class_1799(class_1802.field_19047);
            case field_1074 -> new class_1799(class_1802.field_19059);
            default -> new class_1799(class_1802.field_19044);
        };
    }

    private static class_1799 namedItem(class_1792 item, String name) {
        return namedItem(new class_1799(item), name);
    }

    /**
     * Sets the name on the given stack itself and returns that same stack, so callers must pass a
     * stack they own, as the class_1792 overload and getWoolForColor do.
     */
    private static class_1799 namedItem(class_1799 item, String name) {
        item.method_57379(class_9334.field_49631,
                class_2561.method_43470(name).method_10862(class_2583.field_24360.method_10978(false)));
        return item;
    }

    /**
     * Active toggles use field_8131 with a §a prefix and inactive ones field_8298 with §8, so the
     * item alone shows the state.
     */
    private static class_1799 toggleItem(String name, boolean active) {
        class_1799 item = new class_1799(active ? class_1802.field_8131 : class_1802.field_8298);
        item.method_57379(class_9334.field_49631,
                class_2561.method_43470((active ? "§a" : "§8") + name)
                        .method_10862(class_2583.field_24360.method_10978(false)));
        return item;
    }

    /**
     * Steps through a fixed 16-color ring; a color not in it resets to field_1068. It wraps both
     * ways: index 15 forward gives (15+1+16)%16 = 0 and index 0 backward gives (0-1+16)%16 = 15,
     * with all.length added to keep the dividend non-negative.
     */
    private static class_124 cycleColor(class_124 c, boolean forward) {
        class_124[] all = {
                class_124.field_1074, class_124.field_1058, class_124.field_1077, class_124.field_1062,
                class_124.field_1079, class_124.field_1064, class_124.field_1065, class_124.field_1080,
                class_124.field_1063, class_124.field_1078, class_124.field_1060, class_124.field_1075,
                class_124.field_1061, class_124.field_1076, class_124.field_1054, class_124.field_1068
        };
        int idx = -1;
        for (int i = 0; i < all.length; i++) {
            if (all[i] == c) {
                idx = i;
                break;
            }
        }
        if (idx < 0) return class_124.field_1068;
        idx = (idx + (forward ? 1 : -1) + all.length) % all.length;
        return all[idx];
    }

    // ========== Custom ScreenHandler ==========

    public static class GuiScreenHandler extends class_1703 {
        /**
         * The container built by open; refresh writes new stacks into it rather than replacing it,
         * because the slots created in the constructor point at this object.
         */
        private final class_1263 inventory;

        /**
         * Adds slots in order: 54 editor slots as handler indices 0-53, the 27 main player slots
         * (player indices 9-35) as 54-80, then the 9 hotbar slots as 81-89. Editor slot i sits at
         * x 8+(i%9)*18 and y 18+(i/9)*18, so slot 13 is at 80, 36; player rows start at y 140 and
         * the hotbar at 198.
         */
        public GuiScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, class_3222 player) {
            super(class_3917.field_17327, syncId);
            this.inventory = inventory;

            for (int i = 0; i < GUI_SIZE; i++) {
                this.method_7621(new class_1735(inventory, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
            }

            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 9; j++) {
                    this.method_7621(new class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 140 + i * 18));
                }
            }

            for (int i = 0; i < 9; i++) {
                this.method_7621(new class_1735(playerInventory, i, 8 + i * 18, 198));
            }
        }

        /**
         * Returns field_8037 for any slot index, the same value buildGui uses for empty slots.
         */
        @Override
        public class_1799 method_7601(class_1657 player, int slot) {
            return class_1799.field_8037;
        }

        @Override
        public boolean method_7597(class_1657 player) {
            // Whether the menu stays usable is left to the container's own method_5443 check for
            // this player.
            return inventory.method_5443(player);
        }

        /**
         * Only server players clicking handler indices 0-53 are handled here, and those clicks
         * never reach super.method_7593. Negative indices and the player-inventory indices 54-89
         * go to the parent.
         */
        @Override
        public void method_7593(int slot, int button, class_1713 actionType, class_1657 playerEntity) {
            if (!(playerEntity instanceof class_3222 serverPlayer)) {
                super.method_7593(slot, button, actionType, playerEntity);
                return;
            }

            // Only handle clicks in the GUI inventory (top 6 rows)
            if (slot < 0 || slot >= GUI_SIZE) {
                super.method_7593(slot, button, actionType, playerEntity);
                return;
            }

            MinecraftServer server = serverPlayer.method_51469().method_8503();
            ScoreboardData data = ModConfig.getInstance().getScoreboardData();
            // Only button 1 counts as reverse; every other button value steps colors forward and
            // takes the left-click action below.
            boolean reverse = (button == 1);

            // Handle the click
            if (slot <= 4) {
                switch (slot) {
                    case 0 -> data.getTitleFormat().setColor(cycleColor(data.getTitleFormat().getColor(), !reverse));
                    case 1 -> data.getTitleFormat().setBold(!data.getTitleFormat().isBold());
                    case 2 -> data.getTitleFormat().setItalic(!data.getTitleFormat().isItalic());
                    case 3 -> data.getTitleFormat().setUnderline(!data.getTitleFormat().isUnderline());
                    case 4 -> data.getTitleFormat().setStrikethrough(!data.getTitleFormat().isStrikethrough());
                }
                ModConfig.getInstance().save();
                if (server != null) ScoreboardRenderer.refresh(data, server);
                refresh();
            } else if (slot == 6) {
                data.setEnabled(!data.isEnabled());
                ModConfig.getInstance().save();
                if (server != null) ScoreboardRenderer.refresh(data, server);
                refresh();
            } else if (slot == 7) {
                // Redraws the scoreboard from the current data without saving or rebuilding the
                // grid, since no setting changed.
                if (server != null) ScoreboardRenderer.refresh(data, server);
                serverPlayer.method_7353(class_2561.method_43470("§a✓ 已刷新！"), false);
            } else if (slot == 8) {
                // Returns at once, because the menu is already closed.
                serverPlayer.method_7346();
                return;
            } else if (slot >= 9 && slot < 24) {
                int lineIndex = slot - 9;
                var lines = data.getLines();
                if (lineIndex < lines.size()) {
                    // For an existing line, sneak with any button other than 1 deletes it, sneak
                    // with button 1 opens the editor, and no sneak cycles the color forward or
                    // back.
                    if (serverPlayer.method_5715() && !reverse) {
                        lines.remove(lineIndex);
                        ModConfig.getInstance().save();
                        if (server != null) ScoreboardRenderer.refresh(data, server);
                        refresh();
                    } else if (serverPlayer.method_5715() && reverse) {
                        // Shift+right-click: close GUI, open sign editor
                        serverPlayer.method_7346();
                        // This path neither saves nor refreshes; the grid is closed first and
                        // SignEditTracker receives the line index.
                        SignEditTracker.openSignEditor(serverPlayer, lineIndex);
                    } else {
                        lines.get(lineIndex).setColor(cycleColor(lines.get(lineIndex).getColor(), !reverse));
                        ModConfig.getInstance().save();
                        if (server != null) ScoreboardRenderer.refresh(data, server);
                        refresh();
                    }
                } else {
                    lines.add(new ScoreboardData.LineData("§f新增行", class_124.field_1068, false, false, false, false));
                    ModConfig.getInstance().save();
                    if (server != null) ScoreboardRenderer.refresh(data, server);
                    refresh();
                }
            } else if (slot >= 27 && slot <= 35) {
                String[] presets = {"默认", "火焰", "海洋", "自然", "暗黑", "彩虹", "圣诞", "秋天", "霹雳"};
                // With nine names and slots 27-35 the index is always 0-8, so this check always
                // passes.
                if (slot - 27 < presets.length) {
                    data.applyPreset(presets[slot - 27]);
                    ModConfig.getInstance().save();
                    if (server != null) ScoreboardRenderer.refresh(data, server);
                    refresh();
                }
            } else if (slot == 36) {
                data.getLines().add(new ScoreboardData.LineData("§f新增行", class_124.field_1068, false, false, false, false));
                ModConfig.getInstance().save();
                if (server != null) ScoreboardRenderer.refresh(data, server);
                refresh();
            } else if (slot == 37) {
                // An empty list skips the removal but still saves, redraws and rebuilds.
                if (!data.getLines().isEmpty()) data.getLines().remove(data.getLines().size() - 1);
                ModConfig.getInstance().save();
                if (server != null) ScoreboardRenderer.refresh(data, server);
                refresh();
            } else if (slot == 41) {
                // A fresh ScoreboardData supplies the defaults. Lines are cleared and refilled
                // through data's own list, while def's title format object is assigned directly.
                ScoreboardData def = new ScoreboardData();
                data.setTitle(def.getTitle());
                data.setTitleFormat(def.getTitleFormat());
                data.getLines().clear();
                data.getLines().addAll(def.getLines());
                data.setEnabled(true);
                ModConfig.getInstance().save();
                if (server != null) ScoreboardRenderer.refresh(data, server);
                refresh();
                serverPlayer.method_7353(class_2561.method_43470("§a✓ 已重置！"), false);
            } else if (slot == 42) {
                serverPlayer.method_7353(class_2561.method_43470("§6=== 帮助 ==="), false);
                serverPlayer.method_7353(class_2561.method_43470("§7左键=切换颜色  右键=反向  Shift左键=删行  Shift右键=编辑"), false);
                serverPlayer.method_7353(class_2561.method_43470("§7配置: config/scoreboard-manager.json"), false);
            } else if (slot >= 45 && slot <= 48) {
                // Each line's flag flips on its own, so mixed lines stay mixed: with one bold and
                // one plain line, slot 45 makes the first plain and the second bold. An empty list
                // changes nothing but is still saved.
                for (var line : data.getLines()) {
                    switch (slot) {
                        case 45 -> line.setBold(!line.isBold());
                        case 46 -> line.setItalic(!line.isItalic());
                        case 47 -> line.setUnderline(!line.isUnderline());
                        case 48 -> line.setStrikethrough(!line.isStrikethrough());
                    }
                }
                ModConfig.getInstance().save();
                if (server != null) ScoreboardRenderer.refresh(data, server);
                refresh();
            }
        }

        /**
         * Builds a new grid in a throwaway container, then copies each stack into the existing one
         * so the constructor's slots keep pointing at the container they were made with;
         * method_7623 runs after every slot is written.
         */
        private void refresh() {
            class_1277 fresh = new class_1277(GUI_SIZE);
            ScoreboardEditGui.buildGui(fresh, ModConfig.getInstance().getScoreboardData());
            for (int i = 0; i < GUI_SIZE; i++) {
                inventory.method_5447(i, fresh.method_5438(i));
            }
            method_7623();
        }
    }
}
