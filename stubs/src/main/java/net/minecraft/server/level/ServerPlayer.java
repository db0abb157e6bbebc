// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.player.*;

public class ServerPlayer extends Player {
	public int permissionLevel;
	public final List<Component> received = new ArrayList<>();
	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
		// The server argument is dropped; Minecraft keeps it on the player.
		super(level, gameProfile);
	}
	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	public void sendSystemMessage(Component message) {
		received.add(message);
		System.out.println("[to " + getName().getString() + "] " + message.getString());
	}
	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this::sendSystemMessage, position(), serverLevel(), permissionLevel, this); }
}
