// Stand-in for NeoForge's PacketDistributor: client and server share one process, so the player receives it.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;

public final class PacketDistributor {
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { PayloadRegistrar.CLIENTBOUND.get(payload.type()).deliver(payload, player); }
}
