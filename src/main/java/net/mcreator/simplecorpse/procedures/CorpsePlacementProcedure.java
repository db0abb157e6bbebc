/*
 * Turns a stored death record into a corpse block. It reads the death position, and for explosion
 * deaths it lowers that position into a crater. It then clears the skip flag and syncs the record
 * before placing the corpse. Last, it fills the new block entity with death details and with the
 * items parsed from the entity's saved inventory, and pushes a block update so clients get the
 * filled entity.
 */
package net.mcreator.simplecorpse.procedures;

import net.mcreator.simplecorpse.block.entity.CorpseBlockEntity;
import net.mcreator.simplecorpse.init.SimplecorpseModBlocks;
import net.mcreator.simplecorpse.network.SimplecorpseModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class CorpsePlacementProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity) {
		if (damagesource == null || entity == null)
			return;
		SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
		// The position comes from the record written at death.
		double sx = _vars.LastDeathX;
		double sy = _vars.LastDeathY;
		double sz = _vars.LastDeathZ;
		// The blast may have emptied the cells below since the death; settle by the floor scan's downward rule.
		if ((damagesource.is(DamageTypes.EXPLOSION) || damagesource.is(DamageTypes.PLAYER_EXPLOSION)) && !_vars.LastDeathSkipExplosionFix) {
			// Each step needs a cell below that is replaceable, can hold a corpse, is not lava and
			// is not under the build limit. With air at -61 and -62 and stone at -63, a death at
			// -60 ends at -62.
			while (world.getBlockState(BlockPos.containing(sx, sy - 1, sz)).is(BlockTags.create(ResourceLocation.parse("minecraft:replaceable"))) && (SimplecorpseModBlocks.CORPSE.get().defaultBlockState()).canSurvive(world, BlockPos.containing(sx, sy - 1, sz))
					&& !(world.getBlockState(BlockPos.containing(sx, sy - 1, sz)).getBlock() == Blocks.LAVA) && sy - 1 >= world.getMinBuildHeight()) {
				sy -= 1;
			}
		}
		// Cleared before the sync, so the flag affects only the one placement it was set for and
		// the client sees it cleared.
		_vars.LastDeathSkipExplosionFix = false;
		_vars.syncPlayerVariables(entity);
		BlockPos _bp = BlockPos.containing(sx, sy, sz);
		// Checked before setBlock, which replaces a snow layer with the corpse.
		boolean inSnow = world.getBlockState(_bp).getBlock() == Blocks.SNOW;
		world.setBlock(_bp, SimplecorpseModBlocks.CORPSE.get().defaultBlockState(), 3);
		if (world.getBlockEntity(_bp) instanceof CorpseBlockEntity _be) {
			CompoundTag data = _be.getPersistentData();
			data.putString("UUID", entity.getStringUUID());
			// Only wither and freeze get a name; every other cause stores None.
			data.putString("DeathCause", damagesource.is(DamageTypes.WITHER) ? "Wither" : damagesource.is(DamageTypes.FREEZE) ? "Freeze" : "None");
			data.putInt("DeathDirection", (int) _vars.LastDeathYaw);
			data.putInt("IsBackshot", (int) _vars.LastDeathWasBackshot);
			data.putInt("IsInSnow", inSnow ? 1 : 0);
			// Three values in [0, 1), drawn once and saved, so they stay the same across reloads.
			data.putFloat("Randomizer1", (float) Math.random());
			data.putFloat("Randomizer2", (float) Math.random());
			data.putFloat("Randomizer3", (float) Math.random());
			// Each getter gives an empty tag or list when a key is absent, so with no saved
			// inventory the corpse is left with no items.
			ListTag items = entity.getPersistentData().getCompound("PlayerPersisted").getCompound("ServerOnlyLastInventory").getList("Items", 10);
			for (int i = 0; i < items.size(); i++)
				ItemStack.parse(world.registryAccess(), items.getCompound(i)).ifPresent(_be.getItems()::add);
			// setBlock already synced the still-empty block entity; this update resends it after
			// its data and items were added.
			if (world instanceof Level _level)
				_level.sendBlockUpdated(_bp, _level.getBlockState(_bp), _level.getBlockState(_bp), 3);
		}
	}
}
