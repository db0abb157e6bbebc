// Stand-in for NeoForge's EntityRenderersEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.*;

public abstract class EntityRenderersEvent extends Event {
	public static class RegisterRenderers extends EntityRenderersEvent {
		public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType, BlockEntityRendererProvider<T> rendererProvider) {
			// Builds the renderer at once with an empty context; the real event only records the
			// provider for later creation.
			Minecraft.getInstance().blockEntityRenderers.put(blockEntityType, rendererProvider.create(new BlockEntityRendererProvider.Context()));
		}
	}
}
