// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }
	public boolean canSurvive(BlockState state, LevelAccessor level, BlockPos pos) { return true; }
	public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (state.getBlock() != newState.getBlock())
			level.removeBlockEntity(pos);
	}
	public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
	public static class Properties {
		boolean replaceable, air, liquid;

		public static Properties of() { return new Properties(); }

		public Properties replaceable() {
			replaceable = true;
			return this;
		}

		/**
		 * Here air() and liquid() also mark the block replaceable; in the game only replaceable()
		 * sets that flag.
		 */
		public Properties air() {
			air = true;
			return replaceable();
		}

		public Properties liquid() {
			liquid = true;
			return replaceable();
		}
	}
}
