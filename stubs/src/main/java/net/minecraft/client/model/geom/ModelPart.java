// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import java.util.*;

public final class ModelPart {
	public final String name;
	public float yRot, zRot;
	private final Map<String, ModelPart> children = new HashMap<>();
	public ModelPart(String name) { this.name = name; }
	/**
	 * A missing child is created here; Minecraft throws instead.
	 */
	public ModelPart getChild(String name) { return children.computeIfAbsent(name, ModelPart::new); }
}
