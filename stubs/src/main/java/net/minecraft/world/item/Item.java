// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;

public class Item {
	private final int maxStackSize;
	/**
	 * Real Item takes Item.Properties; here the constructor takes only the maximum stack size.
	 */
	public Item(int maxStackSize) { this.maxStackSize = maxStackSize; }
	public int getDefaultMaxStackSize() { return maxStackSize; }
	public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
}
