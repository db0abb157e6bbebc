/*
 * Registers the simplecorpse command tree when commands are registered: restore with a player
 * argument, and lastinventory with or without one. Each branch passes the level and the full
 * command context to a procedure and always reports 0.
 */
package net.mcreator.simplecorpse.command;

import net.mcreator.simplecorpse.procedures.ReadoutLastInventoryProcedure;
import net.mcreator.simplecorpse.procedures.RestoreLastInventoryProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class CorpseCommandsCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(Commands.literal("simplecorpse")
						.then(Commands.literal("restore").requires(s -> s.hasPermission(2))
								.then(Commands.argument("Username", EntityArgument.player()).executes(arguments -> {
									Level world = arguments.getSource().getUnsidedLevel();

									double x = arguments.getSource().getPosition().x();
									double y = arguments.getSource().getPosition().y();
									double z = arguments.getSource().getPosition().z();
									Entity entity = arguments.getSource().getEntity();
									// Console and command-block sources have no entity; on a
									// server level a fake player takes its place, so entity is
									// non-null there.
									if (entity == null && world instanceof ServerLevel _servLevel)
										entity = FakePlayerFactory.getMinecraft(_servLevel);
									Direction direction = Direction.DOWN;
									if (entity != null)
										direction = entity.getDirection();

									// The context carries the Username argument, which the
									// procedure reads for itself.
									RestoreLastInventoryProcedure.execute(world, arguments);
									return 0;
								})))
						.then(Commands.literal("lastinventory").executes(arguments -> {
							Level world = arguments.getSource().getUnsidedLevel();

							ReadoutLastInventoryProcedure.execute(world, arguments);
							return 0;
						}).then(Commands.argument("Username", EntityArgument.player()).requires(s -> s.hasPermission(2)).executes(arguments -> {
							Level world = arguments.getSource().getUnsidedLevel();

							ReadoutLastInventoryProcedure.execute(world, arguments);
							return 0;
						}))));
	}
}
