/*
 * When a player dies with keepInventory off, works out where a corpse block should go and records
 * that spot, a facing and a back-or-front flag in the player's attached variables. It also saves
 * the dropped items into persistent data and then queues corpse placement. The position comes from
 * one of two paths: a downward raycast onto a Sable sub-level when the player's feet are inside
 * one, or a vertical scan of the world column at the death point. Each field update is followed by
 * syncPlayerVariables. All stored values are written before the placement work is queued, and that
 * work receives the raw death coordinates.
 */
package net.mcreator.simplecorpse.procedures;

import java.util.Collection;

import javax.annotation.Nullable;

import net.mcreator.simplecorpse.SableUtils;
import net.mcreator.simplecorpse.SimplecorpseMod;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber
public class LivingDropsProcedure {
	/**
	 * LOWEST priority makes this run after listeners at higher priorities, so the drop list it
	 * captures and then clears already reflects their changes.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onLivingDrops(LivingDropsEvent event) {
		if (event.getEntity() != null) {
			execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getSource(), event.getEntity());
		}
	}

	/**
	 * Entry point without an event: the drop capture further down is skipped, since it needs a
	 * LivingDropsEvent.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity) {
		execute(null, world, x, y, z, damagesource, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity) {
		if (damagesource == null || entity == null)
			return;
		double setitemslot = 0;
		double minlookangle = 0;
		double maxlookangle = 0;
		double playerlookangle = 0;
		double enemylookangle = 0;
		double diff = 0;
		double sx = 0;
		double sy = 0;
		double sz = 0;
		double viableY = 0;
		double minHeight = 0;
		double maxHeight = 0;
		double lastDeathX = 0;
		double lastDeathY = 0;
		double lastDeathZ = 0;
		boolean found = false;
		boolean useDefaultLogic = false;
		// Only players are handled, and nothing happens at all while keepInventory is on, so drops
		// then follow the normal mechanics.
		if (!world.getLevelData().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY) && entity instanceof Player) {
			useDefaultLogic = false;

			// If Sable is loaded and we're in a simulated sub-level, find the ship floor
			if (ModList.get().isLoaded("sable") && SableUtils.isFeetInsideSimulatedBounds((Level) world, (Player) entity)) {
				// Raycast from entity position downward to find the ship floor surface
				Level _level = (Level) world;
				Player player = (Player) entity;
				Vec3 start = player.position();
				// The ray runs 20 blocks straight down from the player's position, uses block
				// outline shapes, ignores fluids and is cast with the player as the context
				// entity.
				Vec3 end = start.add(0, -20, 0);
				ClipContext ctx = new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player);
				BlockHitResult result = _level.clip(ctx);

				// If no block is hit within those 20 blocks, the world-column scan below is used
				// instead.
				if (result.getType() != HitResult.Type.BLOCK) {
					useDefaultLogic = true; // No block found, use world coordinates
				}

				if (!useDefaultLogic) {
					// Distance check: if ray hit is more than 100 blocks from the entity, assume no ship
					double distanceSq = player.position().distanceToSqr(result.getLocation());
					if (distanceSq > 100 * 100) {
						useDefaultLogic = true; // Ship too far away
					}
				}

				if (!useDefaultLogic) {
					// Use the ray hit directly and scan upward for placement
					BlockPos hitPos = result.getBlockPos();
					double hitX = hitPos.getX();
					double hitY = hitPos.getY() + 1; // Start one block above the hit
					double hitZ = hitPos.getZ();

					// Scan upward to find a replaceable, surviving position
					double shipViableY = hitY;
					// Climbs while the cell is not free, where free means replaceable, survivable
					// for a default corpse state and not lava. After more than 10 steps it gives
					// up and returns to the cell above the hit. Example: a hit at block Y 40 gives
					// hitY 41; if 41 and 42 are occupied and 43 is free, shipViableY ends at 43.
					while (!(world.getBlockState(BlockPos.containing(hitX, shipViableY, hitZ)).is(BlockTags.create(ResourceLocation.parse("minecraft:replaceable"))) && (SimplecorpseModBlocks.CORPSE.get().defaultBlockState())
							.canSurvive(world, BlockPos.containing(hitX, shipViableY, hitZ)) && !(world.getBlockState(BlockPos.containing(hitX, shipViableY, hitZ)).getBlock() == Blocks.LAVA))) {
						shipViableY += 1;
						if (shipViableY > hitY + 10) // safety limit
						{
							shipViableY = hitY; // fall back to hit Y
							break;
						}
					}

					// Scan downward to find the lowest replaceable position
					while (world.getBlockState(BlockPos.containing(hitX, shipViableY - 1, hitZ)).is(BlockTags.create(ResourceLocation.parse("minecraft:replaceable"))) && (SimplecorpseModBlocks.CORPSE.get().defaultBlockState())
							.canSurvive(world, BlockPos.containing(hitX, shipViableY - 1, hitZ)) && !(world.getBlockState(BlockPos.containing(hitX, shipViableY - 1, hitZ)).getBlock() == Blocks.LAVA)) {
						// Each step down needs the cell below to pass the same free test; crossing
						// 10 below hitY resets the result to hitY.
						shipViableY -= 1;
						if (shipViableY < hitY - 10) // safety limit
						{
							shipViableY = hitY;
							break;
						}
					}

					// Store the position found on the ship
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						// X and Z here are the hit block's integer coordinates, not the player's
						// exact position as in the world-column path.
						_vars.LastDeathX = hitX;
						_vars.LastDeathY = shipViableY;
						_vars.LastDeathZ = hitZ;
						_vars.syncPlayerVariables(entity);
					}
				}

				if (!useDefaultLogic) {
					// Flag that the death position came from the ship raycast
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						// Set only on the ship path, after the position fields are stored.
						_vars.LastDeathSkipExplosionFix = true;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				// Either Sable is absent or the feet point lies outside every sub-level bounding
				// box; the Level cast above is only reached when Sable is loaded.
				useDefaultLogic = true; // Sable not loaded or player not in simulated space
			}

			if (useDefaultLogic) {
				// Non-ship path: floor scan
				viableY = Math.floor(y);
				minHeight = world.getMinBuildHeight();
				maxHeight = world.getMaxBuildHeight();
				while (!(world.getBlockState(BlockPos.containing(x, viableY, z)).is(BlockTags.create(ResourceLocation.parse("minecraft:replaceable"))) && (SimplecorpseModBlocks.CORPSE.get().defaultBlockState()).canSurvive(world, BlockPos.containing(x, viableY, z))
						&& !(world.getBlockState(BlockPos.containing(x, viableY, z)).getBlock() == Blocks.LAVA)) || !(viableY >= minHeight)) {
					viableY += 1;
				}
				while (world.getBlockState(BlockPos.containing(x, viableY - 1, z)).is(BlockTags.create(ResourceLocation.parse("minecraft:replaceable"))) && (SimplecorpseModBlocks.CORPSE.get().defaultBlockState()).canSurvive(world, BlockPos.containing(x, viableY - 1, z))
						&& !(world.getBlockState(BlockPos.containing(x, viableY - 1, z)).getBlock() == Blocks.LAVA) && viableY - 1 >= minHeight) {
					viableY -= 1;
				}
				{
					// X and Z are stored unrounded; only Y is the scanned block level.
					SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
					_vars.LastDeathX = x;
					_vars.syncPlayerVariables(entity);
				}
				{
					SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
					_vars.LastDeathY = viableY;
					_vars.syncPlayerVariables(entity);
				}
				{
					SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
					_vars.LastDeathZ = z;
					_vars.syncPlayerVariables(entity);
				}
				// If the scan ended exactly at the maximum build height, the block at the death
				// point is broken with its resources dropped, and the raw death Y is recorded
				// instead.
				if (viableY == maxHeight) {
					{
						BlockPos _pos = BlockPos.containing(x, y, z);
						Block.dropResources(world.getBlockState(_pos), world, BlockPos.containing(x, y, z), null);
						world.destroyBlock(_pos, false);
					}
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						_vars.LastDeathY = y;
						_vars.syncPlayerVariables(entity);
					}
				}
			}
			{
				SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
				// Stores the negated body yaw; for example, a yaw of 90 is saved as -90.
				_vars.LastDeathYaw = entity.getYRot() * -1;
				_vars.syncPlayerVariables(entity);
			}
			if (damagesource.getEntity() == null) {
				{
					SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
					_vars.LastDeathWasBackshot = 0;
					_vars.syncPlayerVariables(entity);
				}
			} else {
				// Both yaws are folded into 0 to 360 and the smaller angle between them is taken.
				// Example: player 350 and attacker -20 give 350 and 340, a difference of 10, so
				// both faced the same way within 90 degrees and the flag is 1; yaws of 0 and 180
				// give 180 and the flag is 0.
				playerlookangle = (entity.getYRot() + 360) % 360;
				enemylookangle = (damagesource.getEntity().getYRot() + 360) % 360;
				diff = Math.abs(playerlookangle - enemylookangle);
				if (diff > 180) {
					diff = 360 - diff;
				}
				if (diff <= 90) {
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						_vars.LastDeathWasBackshot = 1;
						_vars.syncPlayerVariables(entity);
					}
				} else {
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						_vars.LastDeathWasBackshot = 0;
						_vars.syncPlayerVariables(entity);
					}
				}
			}
			// For falls, crushing, suffocation and explosions, the facing test above is
			// overwritten from pitch. Looking down (positive X rotation) sets the flag to 1;
			// otherwise the flag is 0 and the stored yaw is turned by 180 degrees, so -90 becomes
			// 90.
			if (damagesource.is(DamageTypes.FALL) || damagesource.is(DamageTypes.FALLING_ANVIL) || damagesource.is(DamageTypes.FALLING_BLOCK) || damagesource.is(DamageTypes.IN_WALL) || damagesource.is(DamageTypes.FALLING_STALACTITE)
					|| damagesource.is(DamageTypes.EXPLOSION) || damagesource.is(DamageTypes.PLAYER_EXPLOSION)) {
				if (entity.getXRot() > 0) {
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						_vars.LastDeathWasBackshot = 1;
						_vars.syncPlayerVariables(entity);
					}
				} else {
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						_vars.LastDeathWasBackshot = 0;
						_vars.syncPlayerVariables(entity);
					}
					{
						SimplecorpseModVariables.PlayerVariables _vars = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES);
						_vars.LastDeathYaw = entity.getData(SimplecorpseModVariables.PLAYER_VARIABLES).LastDeathYaw + 180;
						_vars.syncPlayerVariables(entity);
					}
				}
			}
			if (event instanceof LivingDropsEvent _evt) {
				// Capture all drops before they are cleared below
				Collection<ItemEntity> drops = _evt.getDrops();
				// Each non-empty stack is serialised with the entity level's registry access into
				// a list stored under Items.
				CompoundTag fullInvTag = new CompoundTag();
				ListTag itemsList = new ListTag();

				for (ItemEntity drop : drops) {
					ItemStack stack = drop.getItem();
					if (!stack.isEmpty()) {
						// Save the ItemStack to a tag and add it to the ListTag
						itemsList.add(stack.save(entity.level().registryAccess()));
					}
				}

				// Store the list under the "Items" key for full inventory
				fullInvTag.put("Items", itemsList);

				// Persist the inventory data to the Player's persistent data
				CompoundTag forgePersistedTag = entity.getPersistentData().getCompound("PlayerPersisted");
				// getCompound hands back a fresh empty tag when PlayerPersisted is absent, so the
				// tag is put back explicitly. Any earlier ServerOnlyLastInventory entry is
				// replaced, keeping only the latest death.
				forgePersistedTag.put("ServerOnlyLastInventory", fullInvTag);
				entity.getPersistentData().put("PlayerPersisted", forgePersistedTag);

				// Clear all drops so they don't spawn in the world
				drops.clear();
			}
			// Placement is queued through queueServerWork with argument 1 and gets the original
			// death coordinates; by then the LastDeath fields above are already stored.
			SimplecorpseMod.queueServerWork(1, () -> {
				CorpsePlacementProcedure.execute(world, x, y, z, damagesource, entity);
			});
		}
	}
}
