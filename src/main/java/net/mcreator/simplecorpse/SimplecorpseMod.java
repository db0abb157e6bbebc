/*
 * Wires the mod into NeoForge and runs delayed server work. The constructor registers the block,
 * block entity and player-data attachment registers on the mod bus, adds the sync payload handler,
 * and puts this instance on the game bus for server ticks. queueServerWork stores a runnable with
 * a tick count. At the end of each server tick every entry is counted down, those that reach zero
 * run, and then they are removed.
 */
package net.mcreator.simplecorpse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.simplecorpse.init.SimplecorpseModBlockEntities;
import net.mcreator.simplecorpse.init.SimplecorpseModBlocks;
import net.mcreator.simplecorpse.network.SimplecorpseModVariables;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("simplecorpse")
public class SimplecorpseMod {
	public static final String MODID = "simplecorpse";

	public SimplecorpseMod(IEventBus modEventBus) {
		NeoForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::registerNetworking);
		SimplecorpseModBlocks.REGISTRY.register(modEventBus);
		SimplecorpseModBlockEntities.REGISTRY.register(modEventBus);
		SimplecorpseModVariables.ATTACHMENT_TYPES.register(modEventBus);
	}

	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		event.registrar(MODID).playToClient(SimplecorpseModVariables.PlayerVariablesSyncMessage.TYPE, SimplecorpseModVariables.PlayerVariablesSyncMessage.STREAM_CODEC, SimplecorpseModVariables.PlayerVariablesSyncMessage::handleData);
	}

	/**
	 * A concurrent queue, so an entry added while tick walks the queue does not throw a
	 * ConcurrentModificationException.
	 */
	private static final Collection<Map.Entry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * The due check is for exactly zero after a decrement, so tick must be at least 1; with 2, the
	 * action runs at the end of the second server tick after queuing.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		List<Map.Entry<Runnable, Integer>> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			work.setValue(work.getValue() - 1);
			if (work.getValue() == 0)
				actions.add(work);
		});
		// Due entries run only after the whole scan and are removed after that, so work queued by
		// an action is first counted down on the next tick.
		actions.forEach(e -> e.getKey().run());
		workQueue.removeAll(actions);
	}
}
