/*
 * Mirrors the configured ScoreboardData onto the server scoreboard through an objective named
 * "sb_main" and one team per line named "sb-line-" plus its index. refresh creates or updates the
 * objective, then drops teams whose index lies past the current line count. For each line it sets
 * the team's texts, joins a generated entry name to that team and gives the entry a score. clear
 * removes those teams and the objective; both methods find their objects only by these fixed
 * names.
 */
package com.pridavia.util;

import com.pridavia.config.ScoreboardData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_8646;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.server.MinecraftServer;

public class ScoreboardRenderer {

    public static void refresh(ScoreboardData data, MinecraftServer server) {
        if (server == null) return;
        class_269 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1170("sb_main");
        
        // When disabled, only the objective is removed; the sb-line teams stay until clear runs or
        // a later enabled refresh prunes them.
        if (!data.isEnabled()) {
            if (objective != null) {
                scoreboard.method_1194(objective);
            }
            return;
        }
        
        // 创建或获取目标
        if (objective == null) {
            objective = scoreboard.method_1168("sb_main", 
                class_274.field_1468, 
                class_2561.method_43470(data.getTitleFormat().apply(data.getTitle())),
                class_274.field_1468.method_1227(), true, null);
        }
        
        // The title is reapplied on every refresh, so a changed title or format also reaches an
        // objective created earlier.
        objective.method_1121(class_2561.method_43470(data.getTitleFormat().apply(data.getTitle())));
        
        // 设置显示目标
        if (scoreboard.method_1189(class_8646.field_45157) != objective) {
            scoreboard.method_1158(class_8646.field_45157, objective);
        }
        
        // 清理旧队伍
        List<ScoreboardData.LineData> lines = data.getLines();
        // Names are gathered first and the teams removed in a second loop, so the team collection
        // is not changed while it is being iterated.
        List<String> toRemove = new ArrayList<>();
        for (String teamName : scoreboard.method_1196()) {
            if (teamName.startsWith("sb-line-")) {
                // 8 is the length of "sb-line-", so "sb-line-5" yields 5; with 3 lines that team
                // is removed because 5 >= 3.
                int idx = Integer.parseInt(teamName.substring(8));
                if (idx >= lines.size()) {
                    toRemove.add(teamName);
                }
            }
        }
        for (String teamName : toRemove) {
            class_268 team = scoreboard.method_1153(teamName);
            if (team != null) {
                // Each member's score on the objective is removed through method_1155 before the
                // team itself goes; a copy of the member list is iterated.
                for (String entry : new ArrayList<>(team.method_1204())) {
                    scoreboard.method_1155(class_9015.method_55422(entry), objective);
                }
                scoreboard.method_1191(team);
            }
        }
        
        for (int i = 0; i < lines.size(); i++) {
            String teamName = "sb-line-" + i;
            class_268 team = scoreboard.method_1153(teamName);
            if (team == null) {
                team = scoreboard.method_1171(teamName);
            }
            
            team.method_1138(class_2561.method_43470(lines.get(i).getFormattedText()));
            team.method_1139(class_2561.method_43470("§r"));
            team.method_1141(class_124.field_1068);
            
            // Entry names depend only on the index, so a line keeps the same entry across
            // refreshes and only its team texts and score change.
            String entryName = createEntryName(i);
            
            scoreboard.method_1172(entryName, team);
            
            String objectiveName = lines.get(i).getScoreObjective();
            String holderName = lines.get(i).getScoreHolder();
            // Score source by case: an empty objective name gives a descending rank, a found
            // objective with a holder copies that holder's score, and anything else gives 0.
            boolean hasCustomScore = !objectiveName.isEmpty();
            
            if (hasCustomScore) {
                class_266 boundObj = scoreboard.method_1170(objectiveName);
                if (boundObj != null && !holderName.isEmpty()) {
                    // "%player_name" and "*" both map to class_9015.field_47538; any other holder
                    // name is used literally.
                    class_9015 holder = (holderName.equals("%player_name") || holderName.equals("*")) 
                        ? class_9015.field_47538
                        : class_9015.method_55422(holderName);
                    class_9014 scoreAccess = scoreboard.method_55425(holder, boundObj, false);
                    scoreboard.method_55425(class_9015.method_55422(entryName), objective, false)
                        .method_55410(scoreAccess.method_55409());
                } else {
                    scoreboard.method_55425(class_9015.method_55422(entryName), objective, false)
                        .method_55410(0);
                }
            } else {
                // With three lines, indexes 0, 1 and 2 score 3, 2 and 1, so index 0 always gets
                // the highest score.
                scoreboard.method_55425(class_9015.method_55422(entryName), objective, false)
                    .method_55410(lines.size() - i);
            }
        }
    }
    
    // 由重置码和序号组成的不可见条目名
    private static String createEntryName(int index) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append("§r");
        }
        // Index 3 gives six "§r" followed by "03"; the padding keeps indexes 0 to 99 at the same
        // length.
        sb.append(String.format("%02d", index));
        return sb.toString();
    }
    
    public static void clear(class_269 scoreboard) {
        class_266 obj = scoreboard.method_1170("sb_main");
        // Without the objective nothing is removed, including any sb-line teams.
        if (obj == null) return;
        
        // The team names are copied because teams are removed inside the loop.
        for (String teamName : new ArrayList<>(scoreboard.method_1196())) {
            if (teamName.startsWith("sb-line-")) {
                class_268 team = scoreboard.method_1153(teamName);
                if (team != null) {
                    for (String entry : new ArrayList<>(team.method_1204())) {
                        scoreboard.method_1155(class_9015.method_55422(entry), obj);
                    }
                    scoreboard.method_1191(team);
                }
            }
        }
        scoreboard.method_1194(obj);
    }
}
