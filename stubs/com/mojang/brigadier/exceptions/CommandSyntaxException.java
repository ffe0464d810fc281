// Stand-in for Brigadier's CommandSyntaxException (com.mojang.brigadier.exceptions), not the real library: a small working replacement written for this project's build.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
