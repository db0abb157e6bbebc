// Stand-in for NeoForge's ServerTickEvent.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.*;

/**
 * Carries no server, unlike the real event.
 */
public abstract class ServerTickEvent extends Event {
	public static class Post extends ServerTickEvent {}
}
