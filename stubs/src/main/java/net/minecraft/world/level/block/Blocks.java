// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
	public static final Block AIR = register("air", Properties.of().air());
	public static final Block VOID_AIR = register("void_air", Properties.of().air());
	public static final Block STONE = register("stone", Properties.of());
	public static final Block LAVA = register("lava", Properties.of().liquid());
	public static final Block SNOW = register("snow", Properties.of().replaceable());
	/**
	 * Every block is a plain Block with only air, liquid and replaceable flags, unlike the real
	 * subclasses such as AirBlock or LiquidBlock.
	 */
	private static Block register(String name, Properties properties) {
		return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block(properties));
	}
	public static void bootstrap() {}
}
