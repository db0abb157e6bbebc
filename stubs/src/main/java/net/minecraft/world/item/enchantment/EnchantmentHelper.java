// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;

public class EnchantmentHelper {
	public static void runIterationOnItem(ItemStack stack, EnchantmentVisitor visitor) {
		ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
		if (enchantments != null)
			enchantments.levels().forEach(visitor::accept);
	}
	@FunctionalInterface
	public interface EnchantmentVisitor { void accept(Holder<Enchantment> enchantment, int level); }
}
