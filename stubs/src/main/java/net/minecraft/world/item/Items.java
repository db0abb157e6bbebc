// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class Items {
	public static final Item AIR = register("air", 64);
	public static final Item STONE = register("stone", 64);
	public static final Item DIAMOND = register("diamond", 64);
	public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
	public static final Item ENDER_PEARL = register("ender_pearl", 16);
	public static final Item SHULKER_BOX = register("shulker_box", 1);
	/**
	 * Items get only a stack size here, not the full Item.Properties of the real ones.
	 */
	private static Item register(String name, int maxStackSize) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(maxStackSize));
	}
	public static void bootstrap() {}
}
