/*
 * Draws each corpse block as a player model lying on its back or front, posed and turned from
 * values in the block entity's persistent data. The model is skinned with the dead player's skin,
 * which may be blended with a death-cause overlay. Skin lookup is asynchronous: the first render
 * for a UUID starts a profile fetch and uses the default wide texture until the skin manager's
 * callback fills skinCache and slimModelCache. Overlay composites are built on the render thread,
 * cached per UUID and cause, and rebuilt once when a composite made over a non-skin base can be
 * redone over a real skin. The static caches are shared by every renderer instance.
 */
package net.mcreator.simplecorpse;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.simplecorpse.block.entity.CorpseBlockEntity;
import net.mcreator.simplecorpse.init.SimplecorpseModBlockEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.lwjgl.opengl.GL11;

/**
 * Client-side renderer for corpse block entities. Handles skin lookup,
 * caching and compositing of death overlays, and reading stored corpse data.
 */
@EventBusSubscriber(modid = "simplecorpse", value = {Dist.CLIENT}, bus = EventBusSubscriber.Bus.MOD)
@OnlyIn(Dist.CLIENT)
public class CorpseBlockEntityRenderer implements BlockEntityRenderer<CorpseBlockEntity> {

	private static final ResourceLocation DEFAULT_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");
	// Written from the skin manager's callback and read while rendering, so it must be a
	// concurrent map; shown code only adds to it.
	private static final Map<UUID, ResourceLocation> skinCache = new ConcurrentHashMap<>();
	// Keys are the UUID plus "_" plus the cause, such as "<uuid>_Wither"; values are registered
	// dynamic texture locations.
	private static final Map<String, ResourceLocation> dynamicSkinCache = new ConcurrentHashMap<>();
	// Missing entries mean the wide model.
	private static final Map<UUID, Boolean> slimModelCache = new ConcurrentHashMap<>();
	// Holds UUIDs with a profile fetch in flight, so one frame's many render calls start only one
	// fetch; a UUID is removed once the fetch result is handled, so a failed fetch is retried on a
	// later render.
	private static final Set<UUID> pendingRequests = ConcurrentHashMap.newKeySet();

	private final PlayerModel<?> wideModel;
	private final PlayerModel<?> slimModel;

	// Both models are baked once per renderer and render picks one per corpse.
	public CorpseBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		this.wideModel = new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false);
		this.slimModel = new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER_SLIM), true);
	}

	@SubscribeEvent
	public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(SimplecorpseModBlockEntities.CORPSE.get(), CorpseBlockEntityRenderer::new);
	}

	@Override
	public void render(CorpseBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		// getSkinLocation runs first and may return the default texture while a fetch is pending,
		// so the composite can be built over that placeholder.
		ResourceLocation texture = getOrCreateDynamicSkin(blockEntity, getSkinLocation(blockEntity), getDeathCauseFromNBT(blockEntity));
		PlayerModel<?> model = isSlimModel(blockEntity) ? slimModel : wideModel;
		// The model parts are shared by all corpses, so every render must set the pose before
		// drawing; a stored 0.75 turns the head by 0.2 radians, and a missing key reads as 0 and
		// gives -0.4.
		model.head.yRot = (getRandomizer1FromNBT(blockEntity) - 0.5F) * 0.8F;
		model.rightArm.zRot = getRandomizer2FromNBT(blockEntity) * 0.4F;
		// Negated so the left arm mirrors the right; a value of 0.5 tilts each arm by 0.2 radians.
		model.leftArm.zRot = -getRandomizer3FromNBT(blockEntity) * 0.4F;
		poseStack.pushPose();
		// The body lies at the block's centre, a body's half-thickness above the floor, sunk a little in snow.
		poseStack.translate(0.5, getIsInSnowFromNBT(blockEntity) == 1 ? 0.0625 : 0.125, 0.5);
		// DeathDirection is a yaw in degrees.
		poseStack.mulPose(Axis.YP.rotationDegrees(getDeathDirectionFromNBT(blockEntity)));
		// Model space has y down and the face towards -z: flipped upright, then laid face up, or face down for a backshot.
		poseStack.mulPose(Axis.XP.rotationDegrees(getIsBackshotFromNBT(blockEntity) == 1 ? -90 : 90));
		poseStack.scale(-1, -1, 1);
		// The player model runs from about -0.5 at the top of the head to 1.5 at the feet, so this
		// shift centres the body on the pivot.
		poseStack.translate(0, -0.5, 0);
		// The no-cull cutout type draws both faces and drops fully transparent pixels.
		model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(texture)), packedLight, packedOverlay);
		poseStack.popPose();
	}

	// Returns baseSkin when there is no UUID, no usable cause, or no overlay for the cause;
	// otherwise it returns a cached or freshly built composite. It uses GL calls and registers
	// textures, so it must run on the render thread.
	private ResourceLocation getOrCreateDynamicSkin(BlockEntity blockEntity, ResourceLocation baseSkin, String deathCause) {
		UUID playerUUID = getUUIDFromNBT(blockEntity);
		if (playerUUID == null) {
			return baseSkin;
		}

		// map death cause to overlay texture when available
		ResourceLocation overlayLocation = null;

		// A missing DeathCause key reads as an empty string and is skipped here.
		if (deathCause == null || deathCause.isEmpty() || "Unknown".equals(deathCause) || "None".equals(deathCause)) {
			return baseSkin;
		}

		TextureManager textureManager = Minecraft.getInstance().getTextureManager();
		String cacheKey = playerUUID.toString() + "_" + deathCause;

		if (dynamicSkinCache.containsKey(cacheKey)) {
			ResourceLocation cachedLoc = dynamicSkinCache.get(cacheKey);
			// A base path containing "skins/" counts as a real skin; others, such as
			// DEFAULT_TEXTURE, produce a composite marked as a placeholder.
			boolean baseIsRealSkin = baseSkin.getPath().contains("skins/");
			boolean cacheIsPlaceholder = cachedLoc.getPath().contains("fallback_placeholder");
			// If we have a real skin now but we built an overlay on a placeholder earlier, rebuild.
			if (baseIsRealSkin && cacheIsPlaceholder) {
				// the placeholder stays cached until it is closed and released below
			} else {
				return cachedLoc;
			}
		}

		// Only Wither and Freeze have overlays.
		if ("Wither".equals(deathCause)) {
			overlayLocation = getSkinWitherOverlayLocation(blockEntity);
		} else if ("Freeze".equals(deathCause)) {
			overlayLocation = getSkinSnowOverlayLocation(blockEntity);
		}
		// if still null, no overlay for this cause
		if (overlayLocation == null) {
			return baseSkin;
		}
		Minecraft minecraft = Minecraft.getInstance();
		ResourceManager resourceManager = minecraft.getResourceManager();

		NativeImage baseImage = null;
		NativeImage overlayImage = null;

		// Any exception is printed and falls back to baseSkin; the finally block frees the source
		// images on every path, including the early return.
		try {
			try {
				// A texture that is not a pack resource gives an empty Optional and drops through
				// to the texture manager.
				Optional<Resource> optionalResource = resourceManager.getResource(baseSkin);
				if (optionalResource.isPresent()) {
					try (InputStream stream = optionalResource.get().open()) {
						baseImage = NativeImage.read(stream);
					}
				}
			} catch (Exception ignored) {
			}

			if (baseImage == null) {
				AbstractTexture baseTexObj = textureManager.getTexture(baseSkin);

				// The pixels are copied so that closing baseImage later cannot free the live
				// texture's image.
				if (baseTexObj instanceof DynamicTexture dynTex) {
					NativeImage originalPixels = dynTex.getPixels();
					if (originalPixels != null) {
						baseImage = new NativeImage(originalPixels.getWidth(), originalPixels.getHeight(), false);
						baseImage.copyFrom(originalPixels);
					}
				}
				else if (baseTexObj != null) {
					// The texture is read back from the GPU; the previous binding and active unit
					// are restored so later drawing is undisturbed.
					int originalActiveTexture = GlStateManager._getActiveTexture();
					int prevTex = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);

					baseTexObj.bind();

					int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
					int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);

					// A zero size leaves baseImage null, so the default texture is used.
					if (width > 0 && height > 0) {
						baseImage = new NativeImage(width, height, false);
						baseImage.downloadTexture(0, false);
					}

					GL11.glBindTexture(GL11.GL_TEXTURE_2D, prevTex);
					GlStateManager._activeTexture(originalActiveTexture);
				}
			}

			if (baseImage == null) {
				// getResourceOrThrow throws if the resource is absent, which the outer catch
				// handles.
				try (InputStream stream = resourceManager.getResourceOrThrow(DEFAULT_TEXTURE).open()) {
					baseImage = NativeImage.read(stream);
				}
			}

			try (InputStream stream = resourceManager.getResourceOrThrow(overlayLocation).open()) {
				overlayImage = NativeImage.read(stream);
			}

			if (baseImage == null || overlayImage == null) {
				return baseSkin;
			}

			// Only the overlapping area is blended; a 64x64 skin with a 64x32 overlay blends the
			// top 64x32, and pixels outside it are never written.
			int width = Math.min(baseImage.getWidth(), overlayImage.getWidth());
			int height = Math.min(baseImage.getHeight(), overlayImage.getHeight());

			NativeImage compositeImage = new NativeImage(baseImage.getWidth(), baseImage.getHeight(), false);
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					// NativeImage packs pixels as ABGR: alpha in bits 24-31, blue 16-23, green
					// 8-15, red 0-7.
					int basePixel = baseImage.getPixelRGBA(x, y);
					int baseAlpha = (basePixel >> 24) & 0xFF;

					// Transparent skin pixels stay transparent so the overlay cannot fill unused
					// areas of the skin.
					if (baseAlpha == 0) {
						compositeImage.setPixelRGBA(x, y, 0);
						continue;
					}

					int overlayPixel = overlayImage.getPixelRGBA(x, y);
					int overlayAlpha = (overlayPixel >> 24) & 0xFF;

					if (overlayAlpha == 0) {
						compositeImage.setPixelRGBA(x, y, basePixel);
						continue;
					}

					// Fully opaque overlay pixels replace the base pixel, skipping the float math.
					if (overlayAlpha == 255) {
						compositeImage.setPixelRGBA(x, y, overlayPixel);
						continue;
					}

					float a2 = overlayAlpha / 255f;
					float b2 = ((overlayPixel >> 16) & 0xFF) / 255f;
					float g2 = ((overlayPixel >> 8) & 0xFF) / 255f;
					float r2 = (overlayPixel & 0xFF) / 255f;

					float a1 = baseAlpha / 255f;
					float b1 = ((basePixel >> 16) & 0xFF) / 255f;
					float g1 = ((basePixel >> 8) & 0xFF) / 255f;
					float r1 = (basePixel & 0xFF) / 255f;

					// Source-over blend: a black overlay pixel with alpha 128 (a2 about 0.502)
					// over opaque pure red gives rOut about 0.498, so red 126, and aOut 1.0, so
					// alpha 255.
					float rOut = r2 * a2 + r1 * a1 * (1f - a2);
					float gOut = g2 * a2 + g1 * a1 * (1f - a2);
					float bOut = b2 * a2 + b1 * a1 * (1f - a2);
					float aOut = a2 + a1 * (1f - a2);

					// The cast truncates, and aOut never exceeds 1, so each channel stays within 0
					// to 255.
					int finalPixel = ((int)(aOut * 255) << 24) |
								   ((int)(bOut * 255) << 16) |
								   ((int)(gOut * 255) << 8) |
								   ((int)(rOut * 255));

					compositeImage.setPixelRGBA(x, y, finalPixel);
				}
			}

			String marker = baseSkin.getPath().contains("skins/") ? "" : "fallback_placeholder_";
			// Paths must be lowercase, hence toLowerCase; the marker gives a placeholder composite
			// a different location from its later rebuild, such as
			// "dynamic_corpse_fallback_placeholder_<uuid>_wither".
			ResourceLocation dynamicLocation = ResourceLocation.fromNamespaceAndPath("simplecorpse", "dynamic_corpse_" + marker + playerUUID.toString() + "_" + deathCause.toLowerCase());

			// The superseded texture is closed and released before the new one is registered so
			// its GPU memory is freed; on a first build there is nothing to release.
			ResourceLocation oldLoc = dynamicSkinCache.get(cacheKey);
			if (oldLoc != null) {
				AbstractTexture oldTex = textureManager.getTexture(oldLoc);
				if (oldTex instanceof DynamicTexture dt) {
					dt.close();
				}
				textureManager.release(oldLoc);
			}

			DynamicTexture dynamicTexture = new DynamicTexture(compositeImage);
			textureManager.register(dynamicLocation, dynamicTexture);
			dynamicSkinCache.put(cacheKey, dynamicLocation);

			compositeImage.close();
			return dynamicLocation;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (overlayImage != null) overlayImage.close();
			if (baseImage != null) baseImage.close();
		}

		return baseSkin;
	}

	// Each getter returns 0 when the block entity is null or the key is missing, because
	// CompoundTag getters default to 0.
	private float getRandomizer1FromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getFloat("Randomizer1");
		}
		return 0.0F;
	}

	private float getRandomizer2FromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getFloat("Randomizer2");
		}
		return 0.0F;
	}

	private float getRandomizer3FromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getFloat("Randomizer3");
		}
		return 0.0F;
	}

	private int getDeathDirectionFromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getInt("DeathDirection");
		}
		return 0;
	}

	// IsBackshot and IsInSnow are treated as true only when equal to 1.
	private int getIsBackshotFromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getInt("IsBackshot");
		}
		return 0;
	}

	private int getIsInSnowFromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getInt("IsInSnow");
		}
		return 0;
	}

	// A null block entity gives "Unknown", while a missing key gives an empty string; the overlay
	// check skips both.
	private String getDeathCauseFromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getString("DeathCause");
		}
		return "Unknown";
	}

	// Returns null for a missing, empty or unparsable UUID, which callers treat as no player.
	private UUID getUUIDFromNBT(BlockEntity blockEntity) {
		if (blockEntity != null) {
			String uuidString = blockEntity.getPersistentData().getString("UUID");
			if (!uuidString.isEmpty()) {
				return parseSanitizedUUID(uuidString);
			}
		}
		return null;
	}

	private UUID parseSanitizedUUID(String uuidString) {
		try {
			// A 32-character hex string without dashes is split 8-4-4-4-12, so
			// "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef";
			// non-hex input is left unchanged, so fromString throws and null is returned.
			if (uuidString != null && uuidString.length() == 32 && !uuidString.contains("-")) {
				uuidString = uuidString.replaceFirst(
					"(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)", "$1-$2-$3-$4-$5");
			}
			return UUID.fromString(uuidString);
		} catch (Exception e) {
			return null;
		}
	}

	// Returns the cached skin once it has loaded; until then it starts at most one fetch per UUID
	// and returns DEFAULT_TEXTURE.
	private ResourceLocation getSkinLocation(BlockEntity blockEntity) {
		UUID playerUUID = getUUIDFromNBT(blockEntity);
		if (playerUUID == null)
			return DEFAULT_TEXTURE;

		if (skinCache.containsKey(playerUUID)) {
			return skinCache.get(playerUUID);
		}

		if (!pendingRequests.contains(playerUUID)) {
			pendingRequests.add(playerUUID);

			Minecraft minecraft = Minecraft.getInstance();

			// The network fetch runs on the common pool, and its result is handled on the client
			// thread through the Minecraft executor.
			CompletableFuture.supplyAsync(() -> {
				try {
					return minecraft.getMinecraftSessionService().fetchProfile(playerUUID, false);
				} catch (Exception e) {
					return null;
				}
			}).thenAcceptAsync(profileResult -> {
				if (profileResult != null) {
					GameProfile profile = profileResult.profile();

					// getOrLoad completes later, so pendingRequests can be cleared before the skin
					// itself arrives.
					minecraft.getSkinManager().getOrLoad(profile).thenAccept(playerSkin -> {
						if (playerSkin != null && playerSkin.texture() != null) {
							skinCache.put(playerUUID, playerSkin.texture());

							if (playerSkin.model() == PlayerSkin.Model.SLIM) {
								slimModelCache.put(playerUUID, true);
							} else {
								slimModelCache.put(playerUUID, false);
							}
						}
					});
				}
				pendingRequests.remove(playerUUID);
			}, minecraft);
		}

		return DEFAULT_TEXTURE;
	}

	// The overlay is fixed per cause and does not depend on the block entity.
	private ResourceLocation getSkinWitherOverlayLocation(BlockEntity blockEntity) {
		return ResourceLocation.fromNamespaceAndPath("simplecorpse", "textures/block/witheroverlay.png");
	}

	private ResourceLocation getSkinSnowOverlayLocation(BlockEntity blockEntity) {
		return ResourceLocation.fromNamespaceAndPath("simplecorpse", "textures/block/snowoverlay.png");
	}

	// Wide is used when there is no UUID or the skin has not loaded yet.
	private boolean isSlimModel(BlockEntity blockEntity) {
		UUID playerUUID = getUUIDFromNBT(blockEntity);
		if (playerUUID == null)
			return false;

		if (slimModelCache.containsKey(playerUUID)) {
			return slimModelCache.get(playerUUID);
		}

		return false;
	}
}
