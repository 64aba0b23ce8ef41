// The start: does Forge's part for the mod on the stand-in in stubs/, then drives each job and prints what came back.
package garnenia;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent.OnConfigChangedEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent.Phase;
import net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent;

/**
 * Runs three scenarios against one server world and one client world in a fixed order (an options
 * change, moving mobs and a falling player, then knockback) and prints after each what the worlds
 * and players recorded.
 */
public class Start {
	/**
	 * report reads dust from this world's particles whatever world it is reporting, so dust
	 * spawned for a server-world blast is found here.
	 */
	private static World client;
	/**
	 * One player per world; report prints and empties each one's chat.
	 */
	private static EntityPlayer[] players;

	public static void main(String[] args) throws Exception {
		NoitaKineticExplosion mod = new NoitaKineticExplosion();
		ConfigManager.register(ModConfig.class);
		// Passing the Class makes the bus pick up only the handler's static @SubscribeEvent
		// methods.
		MinecraftForge.EVENT_BUS.register(Class.forName("garnenia.ModConfig$EventHandler"));
		mod.preInit(new FMLPreInitializationEvent());

		World server = new World(false);
		client = new World(true);
		// Code that asks the game client for its world now gets the client world.
		Minecraft.func_71410_x().field_71441_e = client;
		EntityLivingBase bigMob = new EntityLivingBase(server, "BigMob"), mob = new EntityLivingBase(server, "Mob");
		// Mob keeps the default 0.6 by 1.8 size, so BigMob is twice as wide and twice as tall.
		bigMob.field_70130_N = 1.2f;
		bigMob.field_70131_O = 3.6f;
		EntityPlayer serverPlayer = new EntityPlayer(server, "ServerPlayer"), clientPlayer = new EntityPlayer(client, "ClientPlayer");
		// Each player is put in its own world's player list, so code that walks a world's players
		// reaches it.
		server.field_73010_i.add(serverPlayer);
		client.field_73010_i.add(clientPlayer);
		players = new EntityPlayer[] {serverPlayer, clientPlayer};

		System.out.println("== Options screen");
		// Both edits are only stored here; the loop then posts a change event for another mod and
		// one for this mod, printing ModConfig after each so the two can be compared.
		ConfigManager.set(NoitaKineticExplosion.MODID, "Chat Debug", "true");
		ConfigManager.set(NoitaKineticExplosion.MODID, "Explosion power to show the explosion visual", "0.5");
		for (String modid : new String[] {"othermod", NoitaKineticExplosion.MODID}) {
			MinecraftForge.EVENT_BUS.post(new OnConfigChangedEvent(modid));
			System.out.printf("after the change event for %s: Chat Debug=%s, Explosion power to show the explosion visual=%s%n", modid, ModConfig.debug, ModConfig.showExplosion);
		}

		System.out.println("== A 1.2 x 3.6 mob moves 3.5 blocks a tick for 4 ticks, a smaller mob walks beside it; on the last tick the big mob hits a wall");
		for (int tick = 1; tick <= 4; tick++) {
			// field_70123_F is true only on tick 4, the wall hit.
			bigMob.field_70123_F = tick == 4;
			// Each entity moves before its update event, so the event sees this tick's motion and
			// the position before it; BigMob is at x 3.5, 7, 10.5 and 14 after ticks 1 to 4.
			move(bigMob, 3.5, 0, 0);
			move(mob, 0.25, 0, 0);
			MinecraftForge.EVENT_BUS.post(new LivingUpdateEvent(bigMob));
			MinecraftForge.EVENT_BUS.post(new LivingUpdateEvent(mob));
		}
		// Both mobs live in the server world, so their blasts are listed from it.
		report(server);
		System.out.printf("BigMob: damage taken %.4f, motion (%.1f, %.1f, %.1f)%n", bigMob.damageTaken, bigMob.field_70159_w, bigMob.field_70181_x, bigMob.field_70179_y);

		System.out.println("== A player in the client world falls 4 blocks a tick, moves 0.6 and 0.8 sideways on the second tick and lands");
		for (int tick = 1; tick <= 2; tick++) {
			// START comes before the move and END after it, with field_70124_G set between them,
			// so only tick 2's END sees it true.
			MinecraftForge.EVENT_BUS.post(new PlayerTickEvent(Phase.START, clientPlayer));
			// On tick 2 the sideways move is 0.6 and 0.8, one block in all; the player ends at y
			// -8 after two falls of 4.
			move(clientPlayer, tick == 2 ? 0.6 : 0, -4, tick == 2 ? 0.8 : 0);
			clientPlayer.field_70124_G = tick == 2;
			MinecraftForge.EVENT_BUS.post(new PlayerTickEvent(Phase.END, clientPlayer));
		}
		report(client);

		System.out.println("== Knockback");
		// BigMob hits the server player, the client player hits the small mob and the small mob
		// hits BigMob, each starting from strength 0.4.
		knockback(serverPlayer, bigMob);
		knockback(mob, clientPlayer);
		knockback(bigMob, mob);
		report(server);
	}

	/** One tick of movement as the game does it: the previous positions are kept, then the motion is added. */
	static void move(Entity entity, double dx, double dy, double dz) {
		// Both previous-position triples get the old coordinates; the motion fields are
		// overwritten, not added to, so dx, dy, dz are the whole motion for this tick.
		entity.field_70169_q = entity.field_70142_S = entity.field_70165_t;
		entity.field_70167_r = entity.field_70137_T = entity.field_70163_u;
		entity.field_70166_s = entity.field_70136_U = entity.field_70161_v;
		// The new motion is also what gets added: two moves of 3.5 from x 0 give 3.5, then 7.
		entity.field_70165_t += entity.field_70159_w = dx;
		entity.field_70163_u += entity.field_70181_x = dy;
		entity.field_70161_v += entity.field_70179_y = dz;
	}

	private static void knockback(EntityLivingBase target, Entity attacker) {
		LivingKnockBackEvent event = new LivingKnockBackEvent(target, attacker, 0.4f);
		MinecraftForge.EVENT_BUS.post(event);
		System.out.printf("%s hits %s: knockback strength 0.4 -> %.4f%n", attacker.func_70005_c_(), target.func_70005_c_(), event.getStrength());
	}

	/** Prints and clears what the stand-in recorded: the world's blasts, the beams in the client world and the players' chat. */
	private static void report(World world) {
		for (Explosion blast : world.explosions) {
			System.out.printf("explosion of %s at (%.2f, %.2f, %.2f), power %.4f%n", blast.exploder.func_70005_c_(), blast.x, blast.y, blast.z, blast.size);
			// Reach is the largest distance from the blast centre to any client particle, or 0 if
			// there are none.
			double reach = 0;
			for (World.Particle dust : client.particles)
				reach = Math.max(reach, Math.sqrt(Math.pow(dust.x - blast.x, 2) + Math.pow(dust.y - blast.y, 2) + Math.pow(dust.z - blast.z, 2)));
			if (!client.particles.isEmpty()) {
				// Count and colour come from the first particle; a, b and c are its three colour
				// values.
				World.Particle dust = client.particles.get(0);
				System.out.printf("beams: %d %s dust particles, colour (%.2f, %.2f, %.2f), reach %.4f blocks%n", client.particles.size(), dust.type, dust.a, dust.b, dust.c, reach);
			}
			// Cleared after each blast, so a second blast in the same report sees none of the
			// dust.
			client.particles.clear();
		}
		// Clearing blasts and chat keeps each report to what happened since the last one.
		world.explosions.clear();
		for (EntityPlayer player : players) {
			for (String line : player.chat) System.out.println("chat to " + player.func_70005_c_() + ": " + line.replace("\n", " | "));
			player.chat.clear();
		}
	}
}
