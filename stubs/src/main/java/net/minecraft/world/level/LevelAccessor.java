// Stand-in for Minecraft's LevelAccessor: a flat world (stone up to y -61, air above, void air outside -64..319)
// whose changed blocks and block entities are kept in maps.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;

public abstract class LevelAccessor {
	private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
	};
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final LevelData levelData = new LevelData();
	public LevelData getLevelData() { return levelData; }
	public HolderLookup.Provider registryAccess() { return REGISTRIES; }
	public int getMinBuildHeight() { return -64; }
	public int getMaxBuildHeight() { return 320; }
	public BlockState getBlockState(BlockPos pos) {
		if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight())
			return Blocks.VOID_AIR.defaultBlockState();
		return blocks.getOrDefault(pos, (pos.getY() <= -61 ? Blocks.STONE : Blocks.AIR).defaultBlockState());
	}
	/**
	 * The flags are never read: no neighbour updates or client updates happen, only the map write,
	 * onRemove and block entity creation.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old.getBlock() == Blocks.VOID_AIR)
			return false;
		blocks.put(pos, state);
		old.getBlock().onRemove(old, (Level) this, pos, state, false);
		if (state.getBlock() instanceof EntityBlock block && !blockEntities.containsKey(pos)) {
			BlockEntity blockEntity = block.newBlockEntity(pos, state);
			if (blockEntity != null) {
				blockEntity.setLevel((Level) this);
				blockEntities.put(pos, blockEntity);
			}
		}
		return true;
	}
	public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
		BlockState state = getBlockState(pos);
		if (state.isAir())
			return false;
		if (dropBlock)
			Block.dropResources(state, this, pos, getBlockEntity(pos));
		// Always leaves air, where the real method leaves the position's fluid block.
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}
	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }
}
