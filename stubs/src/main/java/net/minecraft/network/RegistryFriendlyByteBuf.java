// Stand-in for Minecraft's RegistryFriendlyByteBuf: NBT values read back in the order written.
package net.minecraft.network;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;

public record RegistryFriendlyByteBuf(HolderLookup.Provider registryAccess, Deque<Tag> written) {
	public RegistryFriendlyByteBuf writeNbt(Tag tag) {
		written.add(tag.copy());
		return this;
	}
	public CompoundTag readNbt() { return (CompoundTag) written.poll(); }
}
