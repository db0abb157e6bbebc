// The example: a console on the stand-in host; README.md lists its commands.
package example;

import com.mojang.blaze3d.vertex.*;
import java.io.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.fml.*;
import org.joml.*;

public class ExampleConsole {
	public static void main(String[] args) throws Exception {
		ModLoader.load();
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.overworld();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] w = line.trim().split(" +");
			int seen = level.entities.size();
			try {
				if (w[0].equals("join"))
					System.out.println(w[1] + " joined at " + server.join(w[1], w.length > 2).position());
				else if (w[0].equals("give"))
					server.getPlayerByName(w[1]).addItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[2])), w.length > 3 ? Integer.parseInt(w[3]) : 1));
				else if (w[0].equals("kill")) {
					LivingEntity attacker = w.length > 3 ? new LivingEntity(level) : null;
					if (attacker != null)
						attacker.setYRot(Float.parseFloat(w[3]));
					server.getPlayerByName(w[1]).die(new DamageSource(new ResourceKey<>(ResourceLocation.parse(w.length > 2 ? w[2] : "generic")), attacker));
					List<BlockEntity> before = new ArrayList<>(level.blockEntities.values());
					server.tickServer();
					for (BlockEntity corpse : level.blockEntities.values())
						if (!before.contains(corpse))
							System.out.println("corpse placed at " + corpse.getBlockPos() + ": " + corpse.saveWithFullMetadata(level.registryAccess()));
				} else if (w[0].equals("break"))
					level.destroyBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), true);
				else if (w[0].equals("render"))
					for (VertexConsumer.Draw draw : Minecraft.getInstance().renderFrame())
						System.out.println("drew " + draw.model() + " with " + draw.renderType().texture() + ", face " + (draw.pose().transformDirection(new Vector3f(0, 0, -1)).y > 0 ? "up" : "down"));
				else {
					ServerPlayer player = server.getPlayerByName(w[0]);
					server.getCommands().performPrefixedCommand(player == null ? server.createCommandSourceStack() : player.createCommandSourceStack(), player == null ? line : line.substring(w[0].length()).trim());
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			for (Entity entity : level.entities.subList(seen, level.entities.size()))
				if (entity instanceof ItemEntity drop)
					System.out.println("dropped " + drop.getItem() + " at " + BlockPos.containing(drop.getX(), drop.getY(), drop.getZ()));
		}
	}
}
