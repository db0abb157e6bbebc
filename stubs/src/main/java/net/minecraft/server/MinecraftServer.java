// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.commands.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.tick.*;

public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel(this);
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Commands commands = new Commands();
	public final List<Component> received = new ArrayList<>();
	public MinecraftServer() {
		Minecraft.getInstance().level = overworld;
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
	}
	public ServerLevel overworld() { return overworld; }
	public Commands getCommands() { return commands; }
	public ServerPlayer join(String name, boolean op) {
		ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
		player.setPos(players.size() * 4 + 0.5, -60, 0.5);
		player.permissionLevel = op ? 4 : 0;
		players.add(player);
		return player;
	}
	public ServerPlayer getPlayerByName(String name) {
		// Case-sensitive match; Minecraft's player lookup ignores case.
		return players.stream().filter(player -> player.getName().getString().equals(name)).findFirst().orElse(null);
	}
	/**
	 * Runs no world tick and no Pre event, unlike a real server tick.
	 */
	public void tickServer() { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post()); }
	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this::sendSystemMessage, new Vec3(0, -60, 0), overworld, 4, null); }
	public void sendSystemMessage(Component message) {
		received.add(message);
		System.out.println("[console] " + message.getString());
	}
}
