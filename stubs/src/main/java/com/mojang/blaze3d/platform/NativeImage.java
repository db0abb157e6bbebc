// Stand-in for Minecraft's NativeImage: pixels kept as Minecraft keeps them (ABGR), PNGs read with javax.imageio.
// There is no native memory here, so close() frees nothing.
package com.mojang.blaze3d.platform;

import java.awt.image.*;
import java.io.*;
import javax.imageio.*;

public class NativeImage implements AutoCloseable {
	private final int width, height;
	private final int[] pixels;
	public NativeImage(int width, int height, boolean useCalloc) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}
	public static NativeImage read(InputStream stream) throws IOException {
		try (stream) {
			BufferedImage image = ImageIO.read(stream);
			NativeImage nativeImage = new NativeImage(image.getWidth(), image.getHeight(), false);
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++) {
					int argb = image.getRGB(x, y);
					nativeImage.setPixelRGBA(x, y, argb & 0xFF00FF00 | argb >> 16 & 0xFF | (argb & 0xFF) << 16);
				}
			return nativeImage;
		}
	}
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getPixelRGBA(int x, int y) { return pixels[y * width + x]; }
	public void setPixelRGBA(int x, int y, int abgr) { pixels[y * width + x] = abgr; }
	public void copyFrom(NativeImage other) { System.arraycopy(other.pixels, 0, pixels, 0, Math.min(pixels.length, other.pixels.length)); }
	/**
	 * Ignores both arguments in this stub, unlike Minecraft, which reads the bound GL texture into
	 * the image.
	 */
	public void downloadTexture(int level, boolean opaque) {}
	public void close() {}
}
