// Stand-in for Minecraft's TextureManager.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.*;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
	public void register(ResourceLocation path, AbstractTexture texture) { byPath.put(path, texture); }
	/**
	 * An unknown path gives null; Minecraft would load one from resources.
	 */
	public AbstractTexture getTexture(ResourceLocation path) { return byPath.get(path); }
	public void release(ResourceLocation path) { byPath.remove(path); }
}
