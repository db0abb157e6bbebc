/*
 * Keeps a per-player death record as a saved NBT data attachment and mirrors it to that player's
 * client. Server code changes the fields and calls syncPlayerVariables, which sends the whole
 * record. The stream codec writes the record as one NBT compound, and the decoder fills a fresh
 * record. handleData then copies it into the client player's own attachment on the main thread.
 */
package net.mcreator.simplecorpse.network;

import java.util.function.Supplier;

import net.mcreator.simplecorpse.SimplecorpseMod;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class SimplecorpseModVariables {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, SimplecorpseMod.MODID);
	/**
	 * getData creates a zeroed record on first use; without copyOnDeath in the builder, NeoForge
	 * does not carry it to the player entity made on respawn.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).build());

	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		public double LastDeathX;
		public double LastDeathY;
		public double LastDeathZ;
		/**
		 * Truncated to an int when copied to a corpse, so 30.9 becomes 30.
		 */
		public double LastDeathYaw;
		/**
		 * Held as a double but used as a flag: the placement truncates it to an int for the
		 * corpse's IsBackshot entry.
		 */
		public double LastDeathWasBackshot;
		/**
		 * Read and then reset to false by each corpse placement; while it is true, the explosion
		 * settling loop is skipped.
		 */
		public boolean LastDeathSkipExplosionFix;

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("LastDeathX", LastDeathX);
			nbt.putDouble("LastDeathY", LastDeathY);
			nbt.putDouble("LastDeathZ", LastDeathZ);
			nbt.putDouble("LastDeathYaw", LastDeathYaw);
			nbt.putDouble("LastDeathWasBackshot", LastDeathWasBackshot);
			nbt.putBoolean("LastDeathSkipExplosionFix", LastDeathSkipExplosionFix);
			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// Missing keys read as 0 or false, so an empty tag gives a zeroed record.
			LastDeathX = nbt.getDouble("LastDeathX");
			LastDeathY = nbt.getDouble("LastDeathY");
			LastDeathZ = nbt.getDouble("LastDeathZ");
			LastDeathYaw = nbt.getDouble("LastDeathYaw");
			LastDeathWasBackshot = nbt.getDouble("LastDeathWasBackshot");
			LastDeathSkipExplosionFix = nbt.getBoolean("LastDeathSkipExplosionFix");
		}

		/**
		 * Only a server player gets a packet; for any other entity, and on a client, the call does
		 * nothing.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				PacketDistributor.sendToPlayer(serverPlayer, new PlayerVariablesSyncMessage(this));
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(SimplecorpseMod.MODID, "player_variables_sync"));
		/**
		 * The wire format is the record's NBT compound, written and read with the buffer's
		 * registry access.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> buffer.writeNbt(message.data().serializeNBT(buffer.registryAccess())), buffer -> {
			PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(new PlayerVariables());
			message.data.deserializeNBT(buffer.registryAccess(), buffer.readNbt());
			return message;
		});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			// The copy runs on the main thread. It goes into the existing attachment instead of
			// replacing it, so code holding that record sees the new values.
			if (message.data != null)
				context.enqueueWork(() -> context.player().getData(PLAYER_VARIABLES).deserializeNBT(context.player().registryAccess(), message.data.serializeNBT(context.player().registryAccess())));
		}
	}
}
