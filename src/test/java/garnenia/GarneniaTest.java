/*
 * JUnit tests load the mod once, give each test a fresh server world and client world, and check
 * the explosions, dust particles, knockback strengths, chat lines and option values that result. A
 * mob tick is simulated by moving the entity with Start.move and then posting a LivingUpdateEvent;
 * a player tick wraps the same move in a START and an END PlayerTickEvent. ModConfig is static and
 * shared by every test, so the fields the tests change are put back after each one.
 */
package garnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent.OnConfigChangedEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.TickEvent.Phase;
import net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class GarneniaTest {
	/**
	 * Made new for each test, so blasts and particles recorded by one test never reach another.
	 */
	private World server, client;

	@BeforeClass
	public static void loadMod() throws Exception {
		NoitaKineticExplosion mod = new NoitaKineticExplosion();
		ConfigManager.register(ModConfig.class);
		MinecraftForge.EVENT_BUS.register(Class.forName("garnenia.ModConfig$EventHandler"));
		mod.preInit(new FMLPreInitializationEvent());
	}

	@Before
	public void makeWorlds() {
		server = new World(false);
		client = new World(true);
		// Each test's new client world becomes the game client's world, where the tests look for
		// dust.
		Minecraft.func_71410_x().field_71441_e = client;
	}

	@After
	public void resetOptions() {
		ModConfig.debug = false;
		ModConfig.entityConfig.affectEntities = true;
		ModConfig.entityConfig.explosionMulti = 1;
		ModConfig.dyncKB.DynamicKB = true;
		ModConfig.dyncKB.kbSpeedMultMob = 1;
		ModConfig.dyncKB.kbSpeedMultPlayer = 1;
	}

	private static void post(Event event) {
		MinecraftForge.EVENT_BUS.post(event);
	}

	private static EntityLivingBase mob(World world, float width, float height) {
		// Not added to the world's player list, unlike player().
		EntityLivingBase mob = new EntityLivingBase(world, "mob");
		mob.field_70130_N = width;
		mob.field_70131_O = height;
		return mob;
	}

	private static EntityPlayer player(World world, String name) {
		// Joins the world's player list, which the chat test uses for its receivers.
		EntityPlayer player = new EntityPlayer(world, name);
		world.field_73010_i.add(player);
		return player;
	}

	private static void mobTick(EntityLivingBase mob, double dx, double dy, double dz) {
		// One tick in the order Start uses: move first, then the update event.
		Start.move(mob, dx, dy, dz);
		post(new LivingUpdateEvent(mob));
	}

	private static void playerTick(EntityPlayer player, double dx, double dy, double dz) {
		// The move falls between START and END, and any flag the caller set before the call is
		// already true at both phases.
		post(new PlayerTickEvent(Phase.START, player));
		Start.move(player, dx, dy, dz);
		post(new PlayerTickEvent(Phase.END, player));
	}

	private static float knockback(EntityLivingBase target, Entity attacker, float strength) {
		// The event starts at the given strength; the value the listeners leave is returned.
		LivingKnockBackEvent event = new LivingKnockBackEvent(target, attacker, strength);
		post(event);
		return event.getStrength();
	}

	private static Explosion single(List<Explosion> explosions) {
		// Fails the test unless exactly one blast was recorded.
		assertEquals(1, explosions.size());
		return explosions.get(0);
	}

	@Test
	public void preInitDeliversEventsToAllThreeHandlers() {
		EntityLivingBase mob = mob(server, 0.6f, 1.8f);
		mob.field_70123_F = true;
		mobTick(mob, 3, 0, 0);
		EntityPlayer player = new EntityPlayer(client, "player");
		player.field_70124_G = true;
		playerTick(player, 0, -4, 0);
		single(server.explosions);
		single(client.explosions);
		assertTrue(knockback(mob(server, 0.6f, 1.8f), mob, 0.4f) > 0.4f);
	}

	@Test
	public void fastMobThatHitsAWallExplodes() {
		EntityLivingBase mob = mob(server, 1.2f, 3.6f);
		// Both counters start at 10, so the final check can show that the blast reset them to zero
		// along with the x motion.
		mob.field_70737_aN = mob.field_70172_ad = 10;
		mobTick(mob, 3, 0, 0);
		mobTick(mob, 3, 0, 0);
		mob.field_70123_F = true;
		mobTick(mob, 3, 0, 0);
		Explosion blast = single(server.explosions);
		// (min 0.5 + 3 ticks held / 500 + 60 blocks a second / 100 * 0.5) * 1.0 * hitbox 2.0 * 0.45
		double power = (0.5 + 0.006 + 0.3) * 0.9;
		assertEquals(power, blast.size, 1e-5);
		assertSame(mob, blast.exploder);
		// Three moves of 3 put the mob, and so the blast, at x 9.
		assertEquals(9, blast.x, 0);
		assertTrue(blast.breaksBlocks);
		// Power is 0.806 * 0.9 = 0.7254, and the mob takes 0.9 of that, about 0.6529.
		assertEquals(power * 0.9, mob.damageTaken, 1e-5);
		assertTrue(mob.func_189748_bU().func_94541_c());
		assertEquals(0, mob.field_70159_w + mob.field_70737_aN + mob.field_70172_ad, 0);
		// 0.73 is not above the default "show the explosion visual" power of 5.
		assertTrue(client.particles.isEmpty());
	}

	@Test
	public void tickAtThresholdResetsHeldCountAndExplodesNothing() {
		EntityLivingBase mob = mob(server, 0.6f, 1.8f);
		mobTick(mob, 3, 0, 0);
		mob.field_70124_G = true;
		// Landing at 2.75 a tick (55 a second) makes no blast and resets the count, so the next
		// tick's blast counts one tick held (0.002), not three.
		mobTick(mob, 0, -2.75, 0);
		assertTrue(server.explosions.isEmpty());
		mobTick(mob, 0, -3, 0);
		assertEquals((0.5 + 0.002 + 0.3) * 0.45, single(server.explosions).size, 1e-5);
	}

	@Test
	public void playersRemoteWorldsAndDisabledOptionExplodeNothing() {
		// Each entity collides while moving 4 a tick (80 a second), yet none explodes: one lives
		// in the client world, one is a player and the last ticks with affectEntities off.
		EntityLivingBase onClient = mob(client, 0.6f, 1.8f);
		EntityLivingBase disabled = mob(server, 0.6f, 1.8f);
		EntityPlayer player = new EntityPlayer(server, "player");
		for (EntityLivingBase entity : Arrays.asList(onClient, player, disabled)) {
			entity.field_70123_F = true;
			ModConfig.entityConfig.affectEntities = entity != disabled;
			mobTick(entity, 4, 0, 0);
		}
		assertTrue(server.explosions.isEmpty() && client.explosions.isEmpty());
	}

	@Test
	public void fastPlayerThatLandsExplodesOnClientTickEndOnly() {
		// Both players make the same two falls, but only the client-world player's landing makes a
		// blast.
		EntityPlayer player = new EntityPlayer(client, "player");
		EntityPlayer onServer = new EntityPlayer(server, "player");
		for (EntityPlayer p : Arrays.asList(player, onServer)) {
			playerTick(p, 0, -4, 0);
			p.field_70124_G = true;
			playerTick(p, 0, -4, 0);
		}
		Explosion blast = single(client.explosions);
		// min 0.5 + 2 ticks held / 500 + 80 blocks a second / 100 * 0.5, no hitbox factor
		assertEquals(0.5 + 0.004 + 0.4, blast.size, 1e-5);
		// y -8 is the position after two falls of 4.
		assertEquals(-8, blast.y, 0);
		assertTrue(server.explosions.isEmpty());
	}

	@Test
	public void knockbackGrowsWithAttackersHorizontalSpeed() {
		ModConfig.dyncKB.kbSpeedMultPlayer = 2;
		EntityLivingBase mob = mob(server, 0.6f, 1.8f);
		mobTick(mob, 3, -10, 4);
		EntityPlayer player = new EntityPlayer(client, "player");
		playerTick(player, 0.6, -4, 0.8);
		EntityLivingBase target = mob(server, 0.6f, 1.8f);
		// The mob moved 3 and 4 sideways, 5 a tick, and its drop of 10 adds nothing, giving 0.4 +
		// 5; the player moved 0.6 and 0.8, 1 a tick, which is doubled to 2.
		assertEquals(0.4f + 5, knockback(target, mob, 0.4f), 1e-5);
		assertEquals(0.4f + 2 * 1, knockback(target, player, 0.4f), 1e-5);
	}

	@Test
	public void knockbackStaysAfterExplosionDamageForUnsampledAttackerOrWhenOff() {
		EntityLivingBase mob = mob(server, 0.6f, 1.8f);
		mobTick(mob, 3, 0, 4);
		EntityLivingBase target = mob(server, 0.6f, 1.8f);
		// The target's last damage is an explosion, so the strength stays 0.4.
		target.func_70097_a(DamageSource.func_188405_b(target), 1);
		assertEquals(0.4f, knockback(target, mob, 0.4f), 0);
		// A later plain hit replaces that last source, and the mob's 5 a tick is added, giving
		// 5.4.
		target.func_70097_a(new DamageSource("generic"), 1);
		assertEquals(5.4f, knockback(target, mob, 0.4f), 1e-5);
		// A mob that never got an update event, a null attacker and DynamicKB turned off each
		// leave 0.4.
		assertEquals(0.4f, knockback(target, mob(server, 0.6f, 1.8f), 0.4f), 0);
		assertEquals(0.4f, knockback(target, null, 0.4f), 0);
		ModConfig.dyncKB.DynamicKB = false;
		assertEquals(0.4f, knockback(target, mob, 0.4f), 0);
	}

	@Test
	public void optionsScreenEditsReachModConfigOnlyForThisMod() {
		// These edits are only stored until a change event for "garnenia" arrives; an event for
		// another mod leaves ModConfig as it was.
		ConfigManager.set("garnenia", "Chat Debug", "true");
		// A category and an option name joined by "/" reach a field inside that category, so
		// playerConfig keeps 1 because only Entity Options was edited.
		ConfigManager.set("garnenia", "Entity Options/Explosion multiplier.", "2.5");
		ConfigManager.set("garnenia", "Dynamic Knockback Options/Knockback speed multi for mobs", "3");
		post(new OnConfigChangedEvent("othermod"));
		assertFalse(ModConfig.debug);
		assertEquals(1, ModConfig.entityConfig.explosionMulti, 0);
		post(new OnConfigChangedEvent("garnenia"));
		assertTrue(ModConfig.debug);
		assertEquals(2.5, ModConfig.entityConfig.explosionMulti, 0);
		assertEquals(1, ModConfig.playerConfig.explosionMulti, 0);
		assertEquals(3f, ModConfig.dyncKB.kbSpeedMultMob, 0);
	}

	@Test
	public void chatDebugSendsFiguresOfBlastsAndKnockbackToEveryPlayer() {
		ModConfig.debug = true;
		// Both players in the server world get both lines: the blast line and the knockback line.
		List<EntityPlayer> players = Arrays.asList(player(server, "a"), player(server, "b"));
		EntityLivingBase mob = mob(server, 1.2f, 3.6f);
		mob.field_70123_F = true;
		mobTick(mob, 3, 0, 0);
		knockback(players.get(0), mob, 0.4f);
		for (EntityPlayer p : players) {
			// 3 a tick gives BlockSpeed 60 and +Speed 0.3, and power 0.7254 prints as 0.7;
			// knockback adds 3 for 3 a tick, so 0.4 becomes 3.4.
			assertEquals(Arrays.asList(
				"\u00a77[\u00a7fNKE\u00a77] \u00a7rmob\nBlockSpeed:60.0 -- SpeedHeld:1.0 -- HitboxSize:2.0\n+Speed:0.3 -- +SpeedHeld:0.0 -- *EntitySize:0.9x\nExplosionPower:0.7",
				"\u00a77[\u00a7fNKE\u00a77] \u00a7rmob -- +SpeedKb:3.0 -- +EnchantKB:0.0 -- +DefaultKB:0.4 -- FinalKB:3.4"), p.chat);
		}
		EntityPlayer falling = player(client, "c");
		falling.field_70124_G = true;
		playerTick(falling, 0, -4, 0);
		// The falling player's 4 a tick gives 80 and +0.4, and power 0.904 prints as 0.9, with no
		// hitbox figures.
		assertEquals(Arrays.asList("\u00a77[\u00a7fNKE\u00a77] \u00a7rc\nBlockSpeed:80.0 -- SpeedHeld:1.0\n+Speed:0.4 -- +SpeedHeld:0.0\nExplosionPower:0.9"), falling.chat);
	}

	@Test
	public void bigBlastShowsNineteenBeamsOfDustReachingItsPower() {
		// Power becomes 0.802 * 10 * 0.9 = 7.218.
		ModConfig.entityConfig.explosionMulti = 10;
		EntityLivingBase mob = mob(server, 1.2f, 3.6f);
		mob.field_70123_F = true;
		mobTick(mob, 3, 0, 0);
		double power = (0.5 + 0.002 + 0.3) * 10 * 0.9;
		int farthest = 0;
		for (World.Particle dust : client.particles) {
			assertSame(EnumParticleTypes.REDSTONE, dust.type);
			assertEquals(1.0, dust.a, 0);
			assertEquals(0.27, dust.b, 0.005);
			assertEquals(0.0, dust.c, 0);
			// Distance from (3, 0, 0), where the mob stands after one move of 3.
			double reach = Math.sqrt(Math.pow(dust.x - 3, 2) + dust.y * dust.y + dust.z * dust.z);
			assertTrue(reach < power + 1e-4);
			// Each beam's first dust sits at the beam's full length, exactly the power, so this
			// counts beams.
			if (reach > power - 1e-4) farthest++;
		}
		assertEquals(19, farthest);
		// one dust every half block: 7.218, 6.718, ... 0.218
		assertEquals(19 * 15, client.particles.size());
		// A dedicated server has no client: the blast still happens, without beams.
		client.particles.clear();
		// The finally block puts the side back even if the tick throws, so later tests run as
		// CLIENT.
		FMLCommonHandler.instance().side = Side.SERVER;
		try {
			mobTick(mob, 3, 0, 0);
		} finally {
			FMLCommonHandler.instance().side = Side.CLIENT;
		}
		// The mob still collides, so this second tick adds a second blast.
		assertEquals(2, server.explosions.size());
		assertTrue(client.particles.isEmpty());
	}
}
