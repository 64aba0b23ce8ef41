/*
 * Holds the mod's tunable values as a Forge annotated config, grouped under the @Name labels. The
 * event handlers read these static fields and nested objects directly on every tick. Edits made in
 * the in-game config screen fire a change event, and the nested handler syncs the edited values
 * back into these fields, so later ticks use them.
 */
package garnenia;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.Config.Comment;
import net.minecraftforge.common.config.Config.Name;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Config(modid = NoitaKineticExplosion.MODID)
public class ModConfig {
	@Name("Entity Options")
	public static final EntityConfig entityConfig = new EntityConfig();
	@Name("Player Options")
	public static final PlayerConfig playerConfig = new PlayerConfig();
	@Name("Dynamic Knockback Options")
	public static final KnockBackSettings dyncKB = new KnockBackSettings();
	@Name("Chat Debug")
	public static boolean debug = false; 
	/**
	 * Compared against the raw explosion power from either collision handler; only explosions
	 * stronger than this spawn beam particles.
	 */
	@Name("Explosion power to show the explosion visual")
	public static float showExplosion = 5;
	 
	public static class EntityConfig {
		@Name("Create explosion on non player entities")
		public boolean affectEntities = true;
		@Name("Explosion threshold over which explosion will happen")
		public double blockSpeedThreshold = 55;
		
		/**
		 * Scales the held-speed bonus, which is the count of consecutive fast ticks divided by
		 * 500.
		 */
		@Name("Speed held multiplier.")
		public double speedHeldMulti = 1.0;
		@Name("Min starting explosion power.")
		public double minExplosion = 0.5;
		@Name("Explosion multiplier.")
		public double explosionMulti = 1.0;
		
		/**
		 * The entity handler applies this twice: once to explosion power and again to the
		 * self-damage it derives from that power.
		 */
		@Name("Entity size multiplier")
		public double entitySizeMulti = 0.45;
		/**
		 * Scales blocks per second after dividing by 100, so 60 blocks per second at 0.5 adds 0.3
		 * power.
		 */
		@Name("Blocks per second multiplier")
		public double blockPerSecMulti = 0.5;
	}
	
	public static class PlayerConfig {
		@Name("Create explosion on player entities")
		public boolean affectEntities = true;
		@Name("Explosion threshold over which explosion will happen")
		public double blockSpeedThreshold = 75;
		
		@Name("Speed held multiplier.")
		public double speedHeldMulti = 1.0;
		@Name("Min starting explosion power.")
		public double minExplosion = 0.5;
		@Name("Explosion multiplier.")
		public double explosionMulti = 1.0;
		@Name("Blocks per second multiplier")
		public double blockPerSecMulti = 0.5;
	}
	
	public static class KnockBackSettings {
		@Name("Dynamic Knockback")
		@Comment("Knockback now is based from mobs movement speed too.")
		public boolean DynamicKB = true;
		@Name("Knockback speed multi for mobs")
		public float kbSpeedMultMob = 1.0f;
		@Name("Knockback speed multi for players")
		public float kbSpeedMultPlayer = 1.0f;
		
	}
	
	@Mod.EventBusSubscriber(modid = NoitaKineticExplosion.MODID)
	private static class EventHandler {
		@SideOnly(Side.CLIENT) 
		@SubscribeEvent
		public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
			// The change event fires for every mod's config, so only this mod's changes trigger a
			// sync.
			if (event.getModID().equals(NoitaKineticExplosion.MODID)) {
				ConfigManager.sync(NoitaKineticExplosion.MODID, Config.Type.INSTANCE);
			}
		}
	}
}
