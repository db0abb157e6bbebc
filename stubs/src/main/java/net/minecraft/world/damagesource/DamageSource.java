// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public record DamageSource(ResourceKey<DamageType> type, @Nullable Entity getEntity) {
	public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }
}
