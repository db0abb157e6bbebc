/*
 * Plays whole deaths on a test server and checks the results. These cover the corpse position and
 * saved tags, item return when the block breaks, the floor and explosion rules, and the recorded
 * backshot. They also cover the lastinventory and restore commands with their errors, and what the
 * client draws. Helpers join a player with items, kill with a damage type, and find the placed
 * corpse by UUID after one server tick; run returns the last chat line its sender received.
 */
package net.mcreator.simplecorpse;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.*;
import com.mojang.blaze3d.vertex.VertexConsumer.Draw;
import dev.ryanhcode.sable.api.sublevel.*;
import dev.ryanhcode.sable.companion.math.*;
import java.util.*;
import net.mcreator.simplecorpse.block.entity.*;
import net.mcreator.simplecorpse.network.SimplecorpseModVariables.PlayerVariables;
import net.minecraft.client.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;
import org.joml.*;
import org.junit.jupiter.api.*;

class SimplecorpseTest {
	/**
	 * JUnit makes a new instance for each test method, so each test starts with its own server and
	 * level.
	 */
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel level = server.overworld();
	final Minecraft client = Minecraft.getInstance();

	@BeforeAll
	static void load() throws Exception {
		// Loads the mods once, before any test creates a server.
		ModLoader.load();
	}

	ServerPlayer player(String name, double x, double y, ItemStack... items) {
		ServerPlayer player = server.join(name, true);
		player.setPos(x, y, 0.5);
		for (ItemStack stack : items)
			player.addItem(stack);
		return player;
	}

	void kill(ServerPlayer player, ResourceKey<DamageType> type) {
		// A damage source with no attacker entity.
		player.die(new DamageSource(type, null));
	}

	BlockPos corpse(ServerPlayer player, ResourceKey<DamageType> type) {
		kill(player, type);
		// The corpse appears only after a server tick, so the lookup comes after tickServer.
		server.tickServer();
		return level.blockEntities.values().stream().filter(be -> be.getPersistentData().getString("UUID").equals(player.getStringUUID())).findFirst().orElseThrow().getBlockPos();
	}

	String run(ServerPlayer player, String command) {
		// The console and each player keep separate received lists; the last entry is the reply to
		// this command.
		List<Component> received = player == null ? server.received : player.received;
		server.getCommands().performPrefixedCommand(player == null ? server.createCommandSourceStack() : player.createCommandSourceStack(), command);
		return received.get(received.size() - 1).getString();
	}

	void setBlock(int x, int y, Block block) {
		level.setBlock(new BlockPos(x, y, 0), block.defaultBlockState(), 3);
	}

	@Test
	void deathPlacesCorpseThatGivesTheItemsBack() {
		ServerPlayer alex = player("Alex", 0.5, -60, new ItemStack(Items.DIAMOND, 70), new ItemStack(Items.DIAMOND_SWORD));
		alex.setYRot(30);
		// Right after the death no item entity exists and no corpse is placed yet; both checks
		// below depend on the tick.
		alex.die(new DamageSource(DamageTypes.MOB_ATTACK, new LivingEntity(level)));
		assertTrue(level.entities.isEmpty());
		BlockPos pos = new BlockPos(0, -60, 0);
		assertNull(level.getBlockEntity(pos));
		server.tickServer();
		CorpseBlockEntity corpse = (CorpseBlockEntity) level.getBlockEntity(pos);
		// The Randomizer values are random, so the regex cuts them off; yaw 30 is recorded as
		// DeathDirection -30.
		assertEquals("{UUID=" + alex.getStringUUID() + ", DeathCause=None, DeathDirection=-30, IsBackshot=1, IsInSnow=0}", corpse.getPersistentData().toString().replaceAll(", Randomizer.*}", "}"));
		level.destroyBlock(pos, true);
		// 70 diamonds plus one sword make 71 items on the ground.
		assertEquals(71, level.entities.stream().mapToInt(drop -> ((ItemEntity) drop).getItem().getCount()).sum());
	}

	@Test
	void keepInventoryAndNonPlayersAreLeftAlone() {
		// keepInventory is on only for Alex's death; the drop event below runs with it off.
		level.getGameRules().set(GameRules.RULE_KEEPINVENTORY, true);
		ServerPlayer alex = player("Alex", 0.5, -60, new ItemStack(Items.DIAMOND));
		kill(alex, DamageTypes.MOB_ATTACK);
		level.getGameRules().set(GameRules.RULE_KEEPINVENTORY, false);
		List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(level, 4.5, -60, 0.5, new ItemStack(Items.STONE))));
		// A drop event for a non-player living entity, posted directly.
		NeoForge.EVENT_BUS.post(new LivingDropsEvent(new LivingEntity(level), new DamageSource(DamageTypes.MOB_ATTACK, null), drops));
		server.tickServer();
		// A product of 1 means Alex still holds the one diamond and the stone drop was left in the
		// list.
		assertEquals(1, alex.inventory.size() * drops.size());
		assertTrue(alex.getPersistentData().isEmpty() && level.blockEntities.isEmpty());
	}

	@Test
	void floorScanLeavesVoidAndLavaAndBreaksTheBlockWithNoRoom() {
		// A death below the floor at -70 puts the corpse at -60.
		assertEquals(new BlockPos(0, -60, 0), corpse(player("Void", 0.5, -70), DamageTypes.MOB_ATTACK));
		setBlock(4, -60, Blocks.LAVA);
		// With lava at x 4, y -60, the corpse goes one block higher, at -59.
		assertEquals(new BlockPos(4, -59, 0), corpse(player("Lava", 4.5, -60), DamageTypes.MOB_ATTACK));
		// Fills x 8 from -60 to 319, so no open cell is left above.
		for (int y = -60; y < 320; y++)
			setBlock(8, y, Blocks.STONE);
		// The corpse still goes to -60, and the stone block it replaced is dropped as an item.
		assertEquals(new BlockPos(8, -60, 0), corpse(player("Walled", 8.5, -60), DamageTypes.MOB_ATTACK));
		assertEquals(Items.STONE, ((ItemEntity) level.entities.get(0)).getItem().getItem());
	}

	@Test
	void explosionFixLowersIntoTheCraterUnlessOnAShipDeck() {
		kill(player("Alex", 0.5, -60), DamageTypes.EXPLOSION);
		// The crater is dug after the death but before the tick, so the settling loop sees it and
		// sinks two cells.
		setBlock(0, -61, Blocks.AIR);
		setBlock(0, -62, Blocks.AIR);
		server.tickServer();
		assertNotNull(level.getBlockEntity(new BlockPos(0, -62, 0)));
		setBlock(4, 100, Blocks.STONE);
		// The ship box spans x 3 to 7 and y 100 to 103; Sam dies inside it at 4.7, 101, which sets
		// the skip flag and stores X as 4.
		SubLevelContainer.addShip(level, new BoundingBox3dc(3, 100, -1, 7, 103, 2));
		ServerPlayer sam = player("Sam", 4.7, 101);
		kill(sam, DamageTypes.EXPLOSION);
		PlayerVariables vars = sam.getData(net.mcreator.simplecorpse.network.SimplecorpseModVariables.PLAYER_VARIABLES);
		assertTrue(vars.LastDeathSkipExplosionFix);
		assertEquals(4, vars.LastDeathX);
		// Without the skip, removing the stone would let the corpse sink, so a corpse at 101 shows
		// the skip applied; the flag is cleared afterwards.
		setBlock(4, 100, Blocks.AIR);
		server.tickServer();
		assertNotNull(level.getBlockEntity(new BlockPos(4, 101, 0)));
		assertFalse(vars.LastDeathSkipExplosionFix);
	}

	@Test
	void backshotFromTheAttackersYawOrThePitchOfAFall() {
		// Against attackers at yaw 30 and 180 the flags are 1 and 0. Falls at player yaw 20 give 1
		// and -20 with pitch 30, and 0 and 160 with pitch -10.
		String[] expected = {"1 0", "0 0", "1 -20", "0 160"};
		// Each row holds player yaw, attacker yaw and pitch; an attacker yaw of -1 selects a fall
		// with no attacker.
		float[][] deaths = {{0, 30, 0}, {0, 180, 0}, {20, -1, 30}, {20, -1, -10}};
		for (int i = 0; i < 4; i++) {
			ServerPlayer player = player("Player" + i, 0.5, -60);
			player.setYRot(deaths[i][0]);
			player.setXRot(deaths[i][2]);
			LivingEntity attacker = new LivingEntity(level);
			attacker.setYRot(deaths[i][1]);
			player.die(deaths[i][1] < 0 ? new DamageSource(DamageTypes.FALL, null) : new DamageSource(DamageTypes.MOB_ATTACK, attacker));
			PlayerVariables vars = player.getData(net.mcreator.simplecorpse.network.SimplecorpseModVariables.PLAYER_VARIABLES);
			assertEquals(expected[i], (int) vars.LastDeathWasBackshot + " " + (int) vars.LastDeathYaw);
		}
	}

	@Test
	void lastinventoryListsMergedSortedItemsAndRestoreDropsTheirStacks() {
		ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
		sword.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(new Holder<>(new ResourceKey<>(ResourceLocation.parse("sharpness"))), 5)));
		ItemStack box = new ItemStack(Items.SHULKER_BOX);
		box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.STONE, 2), new ItemStack(Items.DIAMOND, 5))));
		// 70 diamonds count as one full stack plus 6, and 3 pearls fall short of a stack. The
		// sword and the box each count as one stack, with the box's contents listed indented under
		// it, sorted by id.
		ServerPlayer alex = player("Alex", 0.5, -60, new ItemStack(Items.ENDER_PEARL, 3), box, new ItemStack(Items.DIAMOND, 70), sword);
		kill(alex, DamageTypes.MOB_ATTACK);
		assertEquals("""
				--- Saved Inventory for Alex ---
				minecraft:diamond -> stacks: 1, individual: 6
				minecraft:diamond_sword -> stacks: 1, individual: 0
				  * minecraft:sharpness 5
				minecraft:ender_pearl -> stacks: 0, individual: 3
				minecraft:shulker_box -> stacks: 1, individual: 0
				    minecraft:diamond -> stacks: 0, individual: 5
				    minecraft:stone -> stacks: 0, individual: 2
				""", run(alex, "/simplecorpse lastinventory"));
		alex.setPos(10.5, -60, 0.5);
		// The 5 stacks are 64 diamonds, 6 diamonds, 3 pearls, the box and the sword, dropped where
		// Alex now stands.
		assertEquals("Dropped 5 stacks at Alex's position.", run(null, "/simplecorpse restore Alex"));
		assertEquals(5, level.entities.stream().filter(drop -> drop.getX() == 10.5).count());
	}

	@Test
	void commandErrors() {
		// Sam joins with false and, as the last checks show, cannot use the command forms that
		// take a player name.
		ServerPlayer sam = server.join("Sam", false);
		player("Alex", 0.5, -60);
		// From the console, lastinventory needs a player source, and an unknown name fails for
		// both commands.
		assertEquals("Only players can view their saved inventory.", run(null, "/simplecorpse lastinventory"));
		assertEquals("Invalid or missing player name.", run(null, "/simplecorpse lastinventory Nobody"));
		assertEquals("Invalid or missing player name.", run(null, "/simplecorpse restore Nobody"));
		assertEquals("No saved inventory for Sam", run(sam, "/simplecorpse lastinventory"));
		assertEquals("No saved inventory for Sam", run(null, "/simplecorpse restore Sam"));
		assertEquals("Unknown or incomplete command", run(sam, "/simplecorpse lastinventory Alex"));
		assertEquals("Unknown or incomplete command", run(sam, "/simplecorpse restore Alex"));
		// After a death with nothing held, a saved inventory exists but is empty.
		kill(sam, DamageTypes.MOB_ATTACK);
		assertEquals("Saved inventory for Sam is empty.", run(sam, "/simplecorpse lastinventory"));
	}

	@Test
	void witherCorpseDrawnWithOverlayRebuiltOnceTheSlimSkinArrives() {
		ServerPlayer wither = player("Wither", 0.5, -60);
		NativeImage skin = new NativeImage(64, 64, false);
		// Fills every pixel of the 64 by 64 skin with the same value.
		for (int i = 0; i < 64 * 64; i++)
			skin.setPixelRGBA(i % 64, i / 64, 0xFFFF0000);
		client.getSkinManager().images.put(wither.getUUID(), skin);
		client.getSkinManager().models.put(wither.getUUID(), PlayerSkin.Model.SLIM);
		corpse(wither, DamageTypes.WITHER);
		// The first frame draws a placeholder texture on the wide model; the next frame uses the
		// corpse texture on the slim model the skin manager reports.
		Draw placeholder = client.renderFrame().get(0);
		assertEquals("simplecorpse:dynamic_corpse_fallback_placeholder_" + wither.getUUID() + "_wither minecraft:player#main", placeholder.renderType().texture() + " " + placeholder.model());
		Draw real = client.renderFrame().get(0);
		assertEquals("simplecorpse:dynamic_corpse_" + wither.getUUID() + "_wither minecraft:player_slim#main", real.renderType().texture() + " " + real.model());
		// Mapping -Z to nearly +Y means the model lies face up.
		assertTrue(real.pose().transformDirection(new Vector3f(0, 0, -1)).y > 0.99);
		int pixel = ((DynamicTexture) client.getTextureManager().getTexture(real.renderType().texture())).getPixels().getPixelRGBA(5, 5);
		// The corpse texture stays opaque, and its two checked channels end within 1 of 128 and
		// 127.
		assertEquals(0xFF, pixel >>> 24);
		assertEquals(128, pixel & 0xFF, 1);
		assertEquals(127, pixel >> 16 & 0xFF, 1);
	}

	@Test
	void otherCausesDrawThePlainSkinAndABackshotLiesFaceDown() {
		ServerPlayer fall = player("Fall", 0.5, -60);
		// A fall with pitch 30 gives backshot 1, as in the backshot test, so this corpse is drawn
		// face down with the default skin.
		fall.setXRot(30);
		corpse(fall, DamageTypes.FALL);
		Draw draw = client.renderFrame().get(0);
		assertEquals("minecraft:textures/entity/player/wide/steve.png", draw.renderType().texture().toString());
		assertTrue(draw.pose().transformDirection(new Vector3f(0, 0, -1)).y < -0.99);
	}
}
