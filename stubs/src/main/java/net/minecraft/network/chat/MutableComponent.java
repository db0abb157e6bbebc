// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;
	MutableComponent(String text) { this.text = text; }
	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}
	public MutableComponent withStyle(Style style) {
		// Replaces the style; Minecraft merges the new style over the old one.
		this.style = style;
		return this;
	}
	public String getString() {
		StringBuilder builder = new StringBuilder(text);
		siblings.forEach(sibling -> builder.append(sibling.getString()));
		return builder.toString();
	}
}
