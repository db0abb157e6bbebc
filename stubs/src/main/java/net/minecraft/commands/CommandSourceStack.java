// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission, and who reads the answers.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.*;
import java.util.function.*;
import javax.annotation.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public record CommandSourceStack(Consumer<Component> source, Vec3 getPosition, ServerLevel getUnsidedLevel, int permissionLevel, @Nullable Entity getEntity) {
	public boolean hasPermission(int level) { return permissionLevel >= level; }
	public MinecraftServer getServer() { return getUnsidedLevel.getServer(); }
	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (getEntity instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("A player is required to run this command here");
	}
	/**
	 * Ignores allowLogging; Minecraft would also broadcast the message to operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean allowLogging) { source.accept(message.get()); }
	public void sendFailure(Component message) { source.accept(message); }
}
