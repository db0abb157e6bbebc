// Stand-in for the Sable mod's sub-level container (Sable is not served): the ships of a level, each a bounding box.
// Setting up a ship here is what makes "sable" count as loaded.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.*;
import java.util.*;
import net.minecraft.world.level.*;
import net.neoforged.fml.*;

public class SubLevelContainer {
	private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();
	private final List<SubLevel> subLevels = new ArrayList<>();
	public static SubLevelContainer getContainer(Level level) { return CONTAINERS.get(level); }
	public List<SubLevel> getAllSubLevels() { return subLevels; }
	public static void addShip(Level level, BoundingBox3dc boundingBox) {
		ModList.get().add("sable");
		CONTAINERS.computeIfAbsent(level, key -> new SubLevelContainer()).subLevels.add(new SubLevel(boundingBox));
	}
	public record SubLevel(BoundingBox3dc boundingBox) {}
}
