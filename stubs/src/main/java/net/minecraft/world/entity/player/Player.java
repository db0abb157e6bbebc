// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Player extends LivingEntity {
	private final GameProfile gameProfile;
	public final List<ItemStack> inventory = new ArrayList<>();
	public Player(Level level, GameProfile gameProfile) {
		super(level);
		this.gameProfile = gameProfile;
		this.uuid = gameProfile.getId();
	}
	public Component getName() { return Component.literal(gameProfile.getName()); }
	/**
	 * Never fills or merges; Minecraft's inventory has limited slots, merges stacks and returns
	 * false when nothing fits.
	 */
	public boolean addItem(ItemStack stack) {
		while (!stack.isEmpty()) {
			int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
			inventory.add(stack.copyWithCount(moved));
			stack.setCount(stack.getCount() - moved);
		}
		return true;
	}
	protected void dropEquipment(List<ItemEntity> drops) {
		if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
			inventory.forEach(stack -> drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack)));
			inventory.clear();
		}
	}
}
