// Stand-in for Brigadier's StringReader (com.mojang.brigadier), not the real library: a small working replacement written for this project's build.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    // As in the library: an unquoted string takes only 0-9 A-Z a-z _ - . +
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) {
            skip();
        }
        return string.substring(start, cursor);
    }

    // A string in double or single quotes (a backslash escapes the next character), else an unquoted string.
    public String readString() throws CommandSyntaxException {
        if (!canRead() || (peek() != '"' && peek() != '\'')) {
            return readUnquotedString();
        }
        char quote = peek();
        skip();
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = peek();
            skip();
            if (c == quote) {
                return result.toString();
            }
            if (c == '\\' && canRead()) {
                c = peek();
                skip();
            }
            result.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }
}
