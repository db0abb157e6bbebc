// Stand-in for NeoForge's FakePlayerFactory.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.server.level.*;

public class FakePlayerFactory {
	/**
	 * Makes a new player on every call, while the real factory caches one per level.
	 */
	public static ServerPlayer getMinecraft(ServerLevel level) {
		return new ServerPlayer(level.getServer(), level, new GameProfile(UUID.fromString("41c82c87-7afb-4024-ba57-13d2c99cae77"), "[Minecraft]"));
	}
}
