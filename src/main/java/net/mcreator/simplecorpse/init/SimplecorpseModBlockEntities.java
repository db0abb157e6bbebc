/*
 * Registers the corpse block entity type under the mod id, valid only on the corpse block.
 * CORPSE.get() works only after REGISTRY is on the mod bus and registration has run.
 */
package net.mcreator.simplecorpse.init;

import net.mcreator.simplecorpse.SimplecorpseMod;
import net.mcreator.simplecorpse.block.entity.CorpseBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SimplecorpseModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, SimplecorpseMod.MODID);
	/**
	 * The supplier delays building the type until registration, when the corpse block can be
	 * resolved; build(null) gives no data fixer type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CorpseBlockEntity>> CORPSE = REGISTRY.register("corpse", () -> BlockEntityType.Builder.of(CorpseBlockEntity::new, SimplecorpseModBlocks.CORPSE.get()).build(null));
}
