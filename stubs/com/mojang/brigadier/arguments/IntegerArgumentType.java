// Stand-in for Brigadier's IntegerArgumentType (com.mojang.brigadier.arguments), not the real library: a small working replacement written for this project's build.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // The whole unquoted word is parsed, so "5x" fails here, whereas Brigadier reads only
        // digits, dots and minus signs and stops before other characters.
        String word = reader.readUnquotedString();
        int value;
        try {
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw new CommandSyntaxException(word.isEmpty() ? "Expected integer" : "Expected integer, found '" + word + "'");
        }
        if (value < min) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
        }
        if (value > max) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + value);
        }
        return value;
    }
}
