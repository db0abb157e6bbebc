// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
	private final BlockState defaultState = new BlockState(this);
	public Block(Properties properties) { super(properties); }
	public BlockState defaultBlockState() { return defaultState; }
	public Item asItem() {
		Item item = BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(this));
		return item == null ? Items.AIR : item;
	}
	/**
	 * Drops one of the block's own item and ignores the block entity, where the real method rolls
	 * the block's loot table.
	 */
	public static void dropResources(BlockState state, LevelAccessor level, BlockPos pos, @Nullable BlockEntity blockEntity) {
		if (level instanceof Level world && state.getBlock().asItem() != Items.AIR)
			popResource(world, pos, new ItemStack(state.getBlock().asItem()));
	}
	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		ItemEntity entity = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
		entity.setDefaultPickUpDelay();
		level.addFreshEntity(entity);
	}
	public String toString() { return String.valueOf(BuiltInRegistries.BLOCK.getKey(this)); }
}
