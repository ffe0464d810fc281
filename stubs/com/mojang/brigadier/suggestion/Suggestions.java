// Stand-in for Brigadier's Suggestions (com.mojang.brigadier.suggestion), not the real library: a small working replacement written for this project's build.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    public List<String> getList() {
        return list;
    }
}
