// Stand-in for Brigadier's ArgumentType (not served).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.*;

public interface ArgumentType<T> {
	T parse(String word) throws CommandSyntaxException;
}
