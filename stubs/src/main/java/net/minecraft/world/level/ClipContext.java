// Stand-in for Minecraft's ClipContext.
package net.minecraft.world.level;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public record ClipContext(Vec3 getFrom, Vec3 getTo, Block block, Fluid fluid, Entity entity) {
	/**
	 * Only OUTLINE exists here; the real enum also has COLLIDER, VISUAL and others.
	 */
	public enum Block {
		OUTLINE
	}
	public enum Fluid {
		NONE
	}
}
