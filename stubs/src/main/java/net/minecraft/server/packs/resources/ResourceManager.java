// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.util.*;
import net.minecraft.resources.*;

public class ResourceManager {
	public Optional<Resource> getResource(ResourceLocation location) {
		// Reads from the classpath, not from loaded resource packs.
		URL url = ResourceManager.class.getClassLoader().getResource("assets/" + location.getNamespace() + "/" + location.getPath());
		return url == null ? Optional.empty() : Optional.of(new Resource(url));
	}
	public Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException {
		return getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
	}
}
