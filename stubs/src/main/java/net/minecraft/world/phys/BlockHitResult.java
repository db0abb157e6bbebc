// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
	private final Vec3 location;
	private final BlockPos blockPos;
	private final boolean miss;
	/**
	 * No hit face is kept, unlike the real class, which also stores a direction.
	 */
	public BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
		this.location = location;
		this.blockPos = blockPos;
		this.miss = miss;
	}
	public Vec3 getLocation() { return location; }
	public BlockPos getBlockPos() { return blockPos; }
	public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
