// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;

public class LivingEntity extends Entity {
	public LivingEntity(Level level) { super(level); }
	public void die(DamageSource damageSource) {
		List<ItemEntity> drops = new ArrayList<>();
		dropEquipment(drops);
		NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, damageSource, drops));
		// Adds drops even when the event is cancelled; NeoForge then skips them.
		drops.forEach(level()::addFreshEntity);
	}
	protected void dropEquipment(List<ItemEntity> drops) {}
}
