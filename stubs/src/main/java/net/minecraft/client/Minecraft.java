// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.mojang.authlib.minecraft.*;
import com.mojang.blaze3d.vertex.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;

public class Minecraft implements Executor {
	private static final Minecraft INSTANCE = new Minecraft();
	public Level level;
	private final TextureManager textureManager = new TextureManager();
	private final ResourceManager resourceManager = new ResourceManager();
	private final MinecraftSessionService sessionService = new MinecraftSessionService();
	private final SkinManager skinManager = new SkinManager();
	public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public static Minecraft getInstance() { return INSTANCE; }
	public TextureManager getTextureManager() { return textureManager; }
	public ResourceManager getResourceManager() { return resourceManager; }
	public MinecraftSessionService getMinecraftSessionService() { return sessionService; }
	public SkinManager getSkinManager() { return skinManager; }
	/**
	 * Always queues the task until renderFrame drains it; Minecraft runs a task at once when
	 * called on its own thread.
	 */
	public void execute(Runnable task) { tasks.add(task); }
	public List<VertexConsumer.Draw> renderFrame() {
		ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
		for (Runnable task; (task = tasks.poll()) != null; )
			task.run();
		List<VertexConsumer.Draw> drawn = new ArrayList<>();
		for (BlockEntity blockEntity : level.blockEntities.values()) {
			BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) blockEntityRenderers.get(blockEntity.getType());
			if (renderer != null) {
				PoseStack poseStack = new PoseStack();
				poseStack.translate(blockEntity.getBlockPos().getX(), blockEntity.getBlockPos().getY(), blockEntity.getBlockPos().getZ());
				renderer.render(blockEntity, 0, poseStack, renderType -> new VertexConsumer(renderType, drawn), 0xF000F0, 0);
			}
		}
		return drawn;
	}
}
