// Stand-in for Minecraft's GlStateManager (no GL here).
package com.mojang.blaze3d.platform;

public class GlStateManager {
	/**
	 * Always 0 here; the game returns the active GL texture unit.
	 */
	public static int _getActiveTexture() { return 0; }
	public static void _activeTexture(int texture) {}
}
