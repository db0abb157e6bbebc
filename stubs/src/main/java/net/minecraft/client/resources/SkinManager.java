// Stand-in for Minecraft's SkinManager (no network): skins are blank and wide unless a test gives them.
package net.minecraft.client.resources;

import com.mojang.authlib.*;
import com.mojang.blaze3d.platform.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;

public class SkinManager {
	public final Map<UUID, NativeImage> images = new HashMap<>();
	public final Map<UUID, PlayerSkin.Model> models = new HashMap<>();
	public CompletableFuture<PlayerSkin> getOrLoad(GameProfile profile) {
		ResourceLocation texture = ResourceLocation.withDefaultNamespace("skins/" + profile.getId());
		Minecraft.getInstance().getTextureManager().register(texture, new DynamicTexture(images.getOrDefault(profile.getId(), new NativeImage(64, 64, false))));
		// Already complete, unlike Minecraft, whose future finishes only after the skin is
		// fetched.
		return CompletableFuture.completedFuture(new PlayerSkin(texture, models.getOrDefault(profile.getId(), PlayerSkin.Model.WIDE)));
	}
}
