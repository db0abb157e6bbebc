// Stand-in for Minecraft's Resource.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;

public record Resource(URL url) {
	public InputStream open() throws IOException { return url.openStream(); }
}
