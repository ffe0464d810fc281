// Stand-in for Minecraft's Scoreboard (class_269), not the real game: objectives by name, the sidebar slot,
// teams with the holder→team map that players' sidebars read, and each holder's score per objective.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> holderTeams = new HashMap<>();
    private final Map<class_266, Map<String, Integer>> scores = new HashMap<>();

    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /**
     * Only the name and display name are kept: criterion, render type, auto-update flag and number
     * format are dropped, unlike the game's objective, which holds them all.
     */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName,
                                 class_274.class_275 renderType, boolean displayAutoUpdate, class_9022 numberFormat) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        class_266 objective = new class_266(name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    public void method_1194(class_266 objective) {
        objectives.remove(objective.getName());
        slots.values().remove(objective);
        scores.remove(objective);
    }

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        slots.put(slot, objective);
    }

    public Collection<String> method_1196() {
        return teams.keySet();
    }

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    public void method_1191(class_268 team) {
        teams.remove(team.getName());
        team.method_1204().forEach(holderTeams::remove);
    }

    public boolean method_1172(String holder, class_268 team) {
        class_268 old = holderTeams.put(holder, team);
        if (old != null) old.method_1204().remove(holder);
        return team.method_1204().add(holder);
    }

    public class_268 method_1164(String holder) {
        return holderTeams.get(holder);
    }

    /**
     * forceWritable is ignored and every score can be written here, unlike the game, which refuses
     * writes to a read-only criterion unless forced.
     */
    public class_9014 method_55425(class_9015 holder, class_266 objective, boolean forceWritable) {
        Map<String, Integer> byHolder = scores.computeIfAbsent(objective, o -> new LinkedHashMap<>());
        String name = holder.getNameForScoreboard();
        return new class_9014() {
            @Override
            public int method_55409() {
                return byHolder.getOrDefault(name, 0);
            }

            @Override
            public void method_55410(int score) {
                byHolder.put(name, score);
            }
        };
    }

    public void method_1155(class_9015 holder, class_266 objective) {
        Map<String, Integer> byHolder = scores.get(objective);
        if (byHolder != null) byHolder.remove(holder.getNameForScoreboard());
    }

    /** The holders with a score in the objective, and their scores. */
    public Map<String, Integer> getScores(class_266 objective) {
        return scores.getOrDefault(objective, Map.of());
    }
}
