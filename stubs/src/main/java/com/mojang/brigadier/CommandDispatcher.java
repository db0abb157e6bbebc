// Stand-in for Brigadier's CommandDispatcher (not served).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S>> roots = new ArrayList<>();
	public void register(ArgumentBuilder<S> command) { roots.add(command); }
	public int execute(String input, S source) throws CommandSyntaxException {
		List<ArgumentBuilder<S>> options = roots;
		ArgumentBuilder<S> node = null;
		Map<String, Object> arguments = new HashMap<>();
		for (String word : input.trim().split(" +")) {
			List<ArgumentBuilder<S>> present = options.stream().filter(child -> child.requirement.test(source)).toList();
			// Takes the first argument child even if its parse fails, unlike Brigadier, which
			// tries each child that fits.
			node = present.stream().filter(child -> child.type == null && child.name.equals(word)).findFirst()
					.or(() -> present.stream().filter(child -> child.type != null).findFirst()).orElse(null);
			if (node == null)
				break;
			if (node.type != null)
				arguments.put(node.name, node.type.parse(word));
			options = node.children;
		}
		if (node == null || node.command == null)
			throw new CommandSyntaxException("Unknown or incomplete command");
		return node.command.run(new CommandContext<>(source, arguments));
	}
}
