// Stand-in for Minecraft's AbstractTexture (no GL here).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
	public void bind() {}
	public void close() {}
}
