/*
 * Holds the item stacks a corpse gives back. It writes them to NBT under Items, reads them back,
 * and gives clients its full saved data on load and update.
 */
package net.mcreator.simplecorpse.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.simplecorpse.init.SimplecorpseModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CorpseBlockEntity extends BlockEntity {
	/**
	 * getItems returns this list itself; the placement procedure fills it and CorpseBlock drops
	 * its contents.
	 */
	private final List<ItemStack> items = new ArrayList<>();

	public CorpseBlockEntity(BlockPos position, BlockState state) {
		super(SimplecorpseModBlockEntities.CORPSE.get(), position, state);
	}

	public List<ItemStack> getItems() {
		return items;
	}

	@Override
	protected void saveAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
		super.saveAdditional(compound, lookupProvider);
		ListTag list = new ListTag();
		// ItemStack.save rejects an empty stack, so the list must hold only non-empty stacks.
		items.forEach(stack -> list.add(stack.save(lookupProvider)));
		compound.put("Items", list);
	}

	@Override
	protected void loadAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
		super.loadAdditional(compound, lookupProvider);
		// Cleared first so that a reload or a client update replaces the list instead of appending
		// to it.
		items.clear();
		// 10 is the compound tag type; a missing key gives an empty list, and then no items load.
		ListTag list = compound.getList("Items", 10);
		// A stack that fails to parse, such as an unknown item, is skipped, so the list can shrink
		// across a load.
		for (int i = 0; i < list.size(); i++)
			ItemStack.parse(lookupProvider, list.getCompound(i)).ifPresent(items::add);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
		return this.saveWithFullMetadata(lookupProvider);
	}
}
