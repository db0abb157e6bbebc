// Stand-in for Minecraft's ItemStack: an item, a count and components (kept as Java values in its saved tag).
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.enchantment.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
	public ItemStack(Item item) { this(item, 1); }
	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}
	public Item getItem() { return item; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public boolean isEmpty() { return item == Items.AIR || count <= 0; }
	public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }
	/**
	 * Reads only values set on this stack, whereas the real get also falls back to the item's
	 * default components, so unset components give null here.
	 */
	public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
	public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }
	public Map<DataComponentType<?>, Object> getComponentsPatch() { return new HashMap<>(components); }
	public ItemStack copyWithCount(int count) {
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}
	public ItemStack copy() { return copyWithCount(count); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item && a.components.equals(b.components); }
	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", item.toString());
		tag.putInt("count", count);
		// Components go into the tag as the Java map itself instead of being encoded to NBT
		// through their codecs as the real save does.
		if (!components.isEmpty())
			tag.putValue("components", Map.copyOf(components));
		return tag;
	}
	public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
		CompoundTag saved = (CompoundTag) tag;
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(saved.getString("id")));
		if (item == null)
			return Optional.empty();
		ItemStack stack = new ItemStack(item, saved.getInt("count"));
		if (saved.getValue("components") instanceof Map<?, ?> components)
			components.forEach((type, value) -> stack.components.put((DataComponentType<?>) type, value));
		return Optional.of(stack);
	}
	public String toString() { return count + " " + item; }
}
