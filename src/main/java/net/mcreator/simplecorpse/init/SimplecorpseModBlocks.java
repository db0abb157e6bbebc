/*
 * Creates the block registry under the simplecorpse namespace and registers one corpse block,
 * built by CorpseBlock's constructor and resolved lazily through the DeferredBlock.
 */
package net.mcreator.simplecorpse.init;

import net.mcreator.simplecorpse.block.CorpseBlock;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SimplecorpseModBlocks {
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("simplecorpse");
	public static final DeferredBlock<Block> CORPSE = REGISTRY.register("corpse", CorpseBlock::new);
}
