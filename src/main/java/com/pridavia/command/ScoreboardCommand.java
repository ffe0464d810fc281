/*
 * Registers the /sb command tree on a Brigadier dispatcher and maps each literal branch to a
 * private handler that edits the single ScoreboardData held by ModConfig.getInstance(). Every
 * editing handler follows the same order: mutate that shared object, persist it with save(), then
 * call ScoreboardRenderer.refresh with the data and source.method_9211() so the stored config and
 * the redraw use the same state. Reload is the exception: it calls load() instead of save() before
 * refreshing. Handlers return 1 when they act and 0 when they reject the input, which is the int
 * Brigadier's executes expects.
 */
package com.pridavia.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.pridavia.config.ModConfig;
import com.pridavia.config.ScoreboardData;
import com.pridavia.gui.ScoreboardEditGui;
import com.pridavia.network.ModNetwork;
import com.pridavia.util.ScoreboardRenderer;

import net.minecraft.class_11560;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * 计分板命令处理
 * 主命令：/sb (scoreboard缩写)
 */
public class ScoreboardCommand {

    /**
     * Builds the whole tree in one register call, so the requires predicate on the root literal
     * gates every subcommand beneath it, including help.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("sb")
                .requires(source -> {
                    // 只有 OP 才能使用命令
                    if (source.method_44023() != null) {
                        // When method_44023() is non-null, the result is whatever method_14569
                        // reports for a class_11560 built from that value's method_7334().
                        return source.method_9211().method_3760().method_14569(new class_11560(source.method_44023().method_7334()));
                    }
                    // A null method_44023() denies the command outright, so sources for which it
                    // returns null never reach any handler.
                    return false;
                })

                // /sb 或 /sb gui - 打开GUI编辑器
                .executes(ctx -> openGui(ctx))
                .then(class_2170.method_9247("gui")
                    .executes(ctx -> openGui(ctx))
                )

                // /sb reload - 重新加载配置
                .then(class_2170.method_9247("reload")
                    .executes(ctx -> reloadScoreboard(ctx))
                )

                // /sb toggle - 开关计分板
                .then(class_2170.method_9247("toggle")
                    .executes(ctx -> toggleScoreboard(ctx))
                )

                // /sb title <文字> - 设置标题
                .then(class_2170.method_9247("title")
                    .then(class_2170.method_9244("text", StringArgumentType.greedyString())
                        .executes(ctx -> setTitle(ctx, StringArgumentType.getString(ctx, "text")))
                    )
                )

                // /sb add <文字> - 添加一行
                .then(class_2170.method_9247("add")
                    .then(class_2170.method_9244("text", StringArgumentType.greedyString())
                        .executes(ctx -> addLine(ctx, StringArgumentType.getString(ctx, "text")))
                    )
                )

                // /sb remove - 删除最后一行
                .then(class_2170.method_9247("remove")
                    .executes(ctx -> removeLastLine(ctx))
                )

                // /sb preset <name> - 应用预设主题
                .then(class_2170.method_9247("preset")
                    .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                        .suggests((ctx, builder) -> {
                            // These names are only tab suggestions. greedyString() takes the rest as
                            // typed and does not restrict it to this list, so any other name still
                            // reaches applyPreset unchanged.
                            return class_2172.method_9253(
                                new String[]{"默认", "火焰", "海洋", "自然", "暗黑", "彩虹", "圣诞", "秋天", "霹雳"},
                                builder
                            );
                        })
                        .executes(ctx -> applyPreset(ctx, StringArgumentType.getString(ctx, "name")))
                    )
                )

                // /sb line <index> set <text> - 设置指定行的文字
                .then(class_2170.method_9247("line")
                    .then(class_2170.method_9244("index", IntegerArgumentType.integer(1, 15))
                        .then(class_2170.method_9247("set")
                            .then(class_2170.method_9244("text", StringArgumentType.greedyString())
                                .executes(ctx -> setLineText(ctx,
                                    IntegerArgumentType.getInteger(ctx, "index"),
                                    StringArgumentType.getString(ctx, "text")
                                ))
                            )
                        )
                        // /sb line <index> score <holder> <objective> - 绑定计分板
                        .then(class_2170.method_9247("score")
                            .then(class_2170.method_9244("holder", StringArgumentType.string())
                                .then(class_2170.method_9244("objective", StringArgumentType.word())
                                    .executes(ctx -> setLineScore(ctx,
                                        IntegerArgumentType.getInteger(ctx, "index"),
                                        StringArgumentType.getString(ctx, "holder"),
                                        StringArgumentType.getString(ctx, "objective")
                                    ))
                                )
                            )
                        )
                        // /sb line <index> clearscore - 清除计分板绑定
                        .then(class_2170.method_9247("clearscore")
                            .executes(ctx -> clearLineScore(ctx,
                                IntegerArgumentType.getInteger(ctx, "index")
                            ))
                        )
                    )
                )

                // /sb help - 显示帮助
                .then(class_2170.method_9247("help")
                    .executes(ctx -> showHelp(ctx))
                )
        );
    }

    /**
     * Used both by bare /sb and /sb gui, so both spellings behave identically.
     */
    private static int openGui(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();

        // The pattern binding both rejects non-class_3222 senders and gives the later checks a
        // typed player without a separate cast.
        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9226(() -> class_2561.method_43470("§c只有玩家可以打开GUI"), false);
            return 0;
        }

        // 检查创造模式
        if (!player.method_68878()) {
            source.method_9226(() -> class_2561.method_43470("§c需要创造模式才能编辑计分板！"), false);
            return 0;
        }

        // 检查客户端是否安装了模组
        if (ModNetwork.hasClientMod(player)) {
            // 使用图形界面 - 发送配置数据到客户端
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Serializes the entire current ScoreboardData, not a subset, so the client receives
            // every field the config holds.
            String configJson = gson.toJson(ModConfig.getInstance().getScoreboardData());
            // Both branches end in success, so the return is 1 whether the client GUI or
            // ScoreboardEditGui is used.
            ModNetwork.sendGuiData(player, configJson);
            source.method_9226(() -> class_2561.method_43470("§a✓ 正在打开图形界面..."), false);
        } else {
            // 客户端未安装模组时使用服务端界面
            ScoreboardEditGui.open(player);
        }

        return 1;
    }

    /**
     * Discards in-memory edits in favour of whatever load() reads, then redraws from the freshly
     * loaded data.
     */
    private static int reloadScoreboard(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();

        // getInstance() is called again after load() rather than reusing an earlier reference, so
        // refresh sees the data as it stands after loading.
        ModConfig.getInstance().load();
        ScoreboardRenderer.refresh(ModConfig.getInstance().getScoreboardData(), source.method_9211());

        source.method_9226(() -> class_2561.method_43470("§a✓ 计分板配置已重新加载"), false);
        return 1;
    }

    private static int toggleScoreboard(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        // Flips the flag in place, so running the command twice returns it to its starting state.
        data.setEnabled(!data.isEnabled());

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        // The message reads isEnabled() after the flip, so it reports the new state: starting
        // disabled prints the green enabled text.
        source.method_9226(() -> class_2561.method_43470(
            data.isEnabled() ? "§a✓ 计分板已启用" : "§e计分板已禁用"
        ), false);

        return 1;
    }

    private static int setTitle(CommandContext<class_2168> ctx, String text) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        data.setTitle(text);

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        // §r resets the green §a colour before the title, so the echoed title shows with any
        // formatting codes it contains rather than tinted green.
        source.method_9226(() -> class_2561.method_43470("§a✓ 标题已设置为: §r" + text), false);
        return 1;
    }

    private static int addLine(CommandContext<class_2168> ctx, String text) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        // Computed before the add so it equals the 1-based position of the new line: with 2
        // existing lines it is 3.
        int newIndex = data.getLines().size() + 1;

        // New lines always start white with all four boolean flags false; style changes have to
        // happen through other paths such as the GUI or presets.
        data.getLines().add(new ScoreboardData.LineData(
            text,
            class_124.field_1068, // WHITE
            false, false, false, false
        ));

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        source.method_9226(() -> class_2561.method_43470(
            "§a✓ 已添加第" + newIndex + "行: " + text), false);
        return 1;
    }

    private static int removeLastLine(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();

        // Without this guard size() would be 0 and remove(-1) would throw
        // IndexOutOfBoundsException.
        if (data.getLines().isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("§c没有可以删除的行"), false);
            return 0;
        }

        // The size is captured before removal so the message can name the removed line by its
        // 1-based number, e.g. 4 lines yields "第4行".
        int lastIndex = data.getLines().size();
        // The int argument selects List.remove(int), removing by position rather than by object
        // equality.
        data.getLines().remove(lastIndex - 1);

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        source.method_9226(() -> class_2561.method_43470(
            "§a✓ 已删除第" + lastIndex + "行"), false);
        return 1;
    }

    /**
     * Delegates entirely to ScoreboardData.applyPreset; the confirmation echoes the typed name
     * regardless of what that method did with it.
     */
    private static int applyPreset(CommandContext<class_2168> ctx, String name) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        data.applyPreset(name);

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        source.method_9226(() -> class_2561.method_43470("§a✓ 已应用预设主题: " + name), false);
        return 1;
    }

    /**
     * The parser already restricts index to 1..15, but this method also checks it against the
     * current line count, so both limits apply.
     */
    private static int setLineText(CommandContext<class_2168> ctx, int index, String text) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        java.util.List<ScoreboardData.LineData> lines = data.getLines();

        // Example: with 3 lines, index 5 passes the 1..15 parser range but fails here and reports
        // the current count of 3.
        if (index < 1 || index > lines.size()) {
            source.method_9226(() -> class_2561.method_43470(
                "§c行号无效，当前有 " + lines.size() + " 行"), false);
            return 0;
        }

        // Indexes are 1-based for users and converted here, so index 1 edits list position 0; only
        // the text changes, colour and flags stay.
        lines.get(index - 1).setText(text);

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        source.method_9226(() -> class_2561.method_43470(
            "§a✓ 第" + index + "行已设置为: " + text), false);
        return 1;
    }

    /**
     * holder is parsed with StringArgumentType.string(), which accepts a bare word or a quoted
     * string, while objective uses word() and cannot contain spaces.
     */
    private static int setLineScore(CommandContext<class_2168> ctx, int index, String holder, String objective) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        java.util.List<ScoreboardData.LineData> lines = data.getLines();

        if (index < 1 || index > lines.size()) {
            source.method_9226(() -> class_2561.method_43470("§c行号无效"), false);
            return 0;
        }

        // Both fields are set on the same LineData before saving, so the saved config never holds
        // a new holder paired with the old objective.
        lines.get(index - 1).setScoreHolder(holder);
        lines.get(index - 1).setScoreObjective(objective);

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        source.method_9226(() -> class_2561.method_43470(
            "§a✓ 第" + index + "行已绑定到计分板§e" + objective + "§a的§e" + holder), false);
        return 1;
    }

    /**
     * Uses the same 1-based index check as setLineText and setLineScore.
     */
    private static int clearLineScore(CommandContext<class_2168> ctx, int index) {
        class_2168 source = ctx.getSource();

        ScoreboardData data = ModConfig.getInstance().getScoreboardData();
        java.util.List<ScoreboardData.LineData> lines = data.getLines();

        if (index < 1 || index > lines.size()) {
            source.method_9226(() -> class_2561.method_43470("§c行号无效"), false);
            return 0;
        }

        // Overwrites both binding fields with empty strings rather than removing the line, so its
        // text and style are kept.
        lines.get(index - 1).setScoreHolder("");
        lines.get(index - 1).setScoreObjective("");

        ModConfig.getInstance().save();
        ScoreboardRenderer.refresh(data, source.method_9211());

        source.method_9226(() -> class_2561.method_43470(
            "§a✓ 第" + index + "行已取消计分板绑定"), false);
        return 1;
    }

    /**
     * Sends one message per line, each built lazily through a supplier, and always returns 1
     * because it changes nothing.
     */
    private static int showHelp(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();

        source.method_9226(() -> class_2561.method_43470("§6=== 计分板管理命令帮助 ==="), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb          §7- 打开GUI编辑器"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb reload   §7- 重新加载配置"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb toggle   §7- 开关计分板"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb title <文字> §7- 设置标题"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb add <文字> §7- 添加一行"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb remove  §7- 删除最后一行"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb preset <名称> §7- 应用预设主题"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb help    §7- 显示帮助"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb line <行号> set <文字> §7- 设置指定行的文字"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb line <行号> score <持有者> <目标> §7- 绑定右侧数字到计分板"), false);
        source.method_9226(() -> class_2561.method_43470("§e/sb line <行号> clearscore §7- 取消计分板绑定"), false);
        // This preset list repeats the tab suggestions in register; adding or renaming a preset
        // means updating both places, since neither reads the other.
        source.method_9226(() -> class_2561.method_43470("§8可用预设: 默认, 火焰, 海洋, 自然, 暗黑, 彩虹, 圣诞, 秋天, 霹雳"), false);
        source.method_9226(() -> class_2561.method_43470("§8提示: 蹲下右键点击告示牌可编辑告示牌文字"), false);

        return 1;
    }
}
