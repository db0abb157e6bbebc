// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public record Holder<T>(ResourceKey<T> key) {
	public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
}
