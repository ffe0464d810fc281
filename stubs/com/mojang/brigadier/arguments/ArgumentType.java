// Stand-in for Brigadier's ArgumentType (com.mojang.brigadier.arguments), not the real library: a small working replacement written for this project's build.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
