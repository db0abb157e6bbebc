// Stand-in for Minecraft's CompoundTag: named values with NBT type ids; other values are kept as Java values.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
	private final Map<String, Object> tags = new LinkedHashMap<>();
	public byte getId() { return 10; }
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.copy() : value));
		return copy;
	}
	private static int typeOf(Object value) {
		return value instanceof Tag tag ? tag.getId() : value instanceof Boolean ? 1 : value instanceof Integer ? 3 : value instanceof Float ? 5 : value instanceof Double ? 6 : value instanceof String ? 8 : 0;
	}
	public Tag put(String key, Tag value) {
		tags.put(key, value);
		return value;
	}
	public void putValue(String key, Object value) { tags.put(key, value); }
	public Object getValue(String key) { return tags.get(key); }
	public void putString(String key, String value) { tags.put(key, value); }
	public void putInt(String key, int value) { tags.put(key, value); }
	public void putFloat(String key, float value) { tags.put(key, value); }
	public void putDouble(String key, double value) { tags.put(key, value); }
	public void putBoolean(String key, boolean value) { tags.put(key, value); }
	public String getString(String key) { return tags.get(key) instanceof String value ? value : ""; }
	public int getInt(String key) { return tags.get(key) instanceof Number value ? value.intValue() : 0; }
	public float getFloat(String key) { return tags.get(key) instanceof Number value ? value.floatValue() : 0; }
	public double getDouble(String key) { return tags.get(key) instanceof Number value ? value.doubleValue() : 0; }
	/**
	 * Only a stored Boolean reads as true; Minecraft reads any nonzero numeric tag as true.
	 */
	public boolean getBoolean(String key) { return tags.get(key) instanceof Boolean value && value; }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }
	public ListTag getList(String key, int type) {
		return tags.get(key) instanceof ListTag value && (value.isEmpty() || value.getElementType() == type) ? value : new ListTag();
	}
	/**
	 * Type 99 matches nothing here; Minecraft treats 99 as any numeric type.
	 */
	public boolean contains(String key, int type) { return tags.containsKey(key) && typeOf(tags.get(key)) == type; }
	public boolean isEmpty() { return tags.isEmpty(); }
	/**
	 * Prints Java map form, not Minecraft's SNBT text.
	 */
	public String toString() { return tags.toString(); }
}
