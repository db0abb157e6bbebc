// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level;

import java.util.*;

public class GameRules {
	public static final Key RULE_KEEPINVENTORY = new Key("keepInventory");
	private final Map<Key, Boolean> rules = new HashMap<>();
	/**
	 * An unset rule reads false here, while each real rule has its own default.
	 */
	public boolean getBoolean(Key key) { return rules.getOrDefault(key, false); }
	public void set(Key key, boolean value) { rules.put(key, value); }
	public record Key(String id) {}
}
