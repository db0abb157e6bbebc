// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.resources.*;

public interface DamageTypes {
	ResourceKey<DamageType> FALL = create("fall");
	ResourceKey<DamageType> FALLING_ANVIL = create("falling_anvil");
	ResourceKey<DamageType> FALLING_BLOCK = create("falling_block");
	ResourceKey<DamageType> IN_WALL = create("in_wall");
	ResourceKey<DamageType> FALLING_STALACTITE = create("falling_stalactite");
	ResourceKey<DamageType> EXPLOSION = create("explosion");
	ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");
	ResourceKey<DamageType> WITHER = create("wither");
	ResourceKey<DamageType> FREEZE = create("freeze");
	ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
	static ResourceKey<DamageType> create(String name) { return new ResourceKey<>(ResourceLocation.withDefaultNamespace(name)); }
}
