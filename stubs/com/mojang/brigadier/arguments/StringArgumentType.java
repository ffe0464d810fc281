// Stand-in for Brigadier's StringArgumentType (com.mojang.brigadier.arguments), not the real library: a small working replacement written for this project's build.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;
    private final boolean quotable;

    private StringArgumentType(boolean greedy, boolean quotable) {
        this.greedy = greedy;
        this.quotable = quotable;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false, false);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(false, true);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true, false);
    }

    public static String getString(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String text;
        if (greedy) {
            text = reader.getRemaining();
            reader.setCursor(reader.getCursor() + text.length());
        } else {
            text = quotable ? reader.readString() : reader.readUnquotedString();
        }
        // Empty text throws here, unlike Brigadier, whose parse returns an empty word or an empty
        // remainder as it is.
        if (text.isEmpty()) {
            throw new CommandSyntaxException(greedy ? "Expected text" : "Expected a word");
        }
        return text;
    }
}
