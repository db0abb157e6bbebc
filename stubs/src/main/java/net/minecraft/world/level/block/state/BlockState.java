// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class BlockState {
	private final Block block;
	public BlockState(Block block) { this.block = block; }
	public Block getBlock() { return block; }
	/**
	 * Only the REPLACEABLE tag answers, taken from the replaceable property; every other tag gives
	 * false, unlike real tag lookups.
	 */
	public boolean is(TagKey<Block> tag) { return tag.equals(BlockTags.REPLACEABLE) && block.properties.replaceable; }
	public boolean isAir() { return block.properties.air; }
	public boolean liquid() { return block.properties.liquid; }
	public boolean canSurvive(LevelAccessor level, BlockPos pos) { return block.canSurvive(this, level, pos); }
	public String toString() { return block.toString(); }
}
