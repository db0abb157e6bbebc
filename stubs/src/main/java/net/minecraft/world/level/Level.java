// Stand-in for Minecraft's Level: the world of LevelAccessor with its entities and rays.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class Level extends LevelAccessor {
	public final List<Entity> entities = new ArrayList<>();
	public GameRules getGameRules() { return getLevelData().getGameRules(); }
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom(), to = context.getTo();
		// Samples the ray at about sixteen points per block and stops at the first non-air,
		// non-liquid position, treating it as a full cube, unlike the real shape-based trace.
		int steps = (int) (Math.sqrt(from.distanceToSqr(to)) * 16) + 1;
		for (int i = 0; i <= steps; i++) {
			Vec3 point = from.lerp(to, (double) i / steps);
			BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
			if (!getBlockState(pos).isAir() && !getBlockState(pos).liquid())
				return new BlockHitResult(point, pos, false);
		}
		return new BlockHitResult(to, BlockPos.containing(to.x, to.y, to.z), true);
	}
}
