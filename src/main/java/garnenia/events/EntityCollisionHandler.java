/*
 * Turns fast mob impacts into explosions. Each living update for a non-player entity measures its
 * 3D speed and counts how many consecutive ticks it stayed above the configured threshold. When a
 * fast tick has either flag set, createExplosion derives a power from speed, time held and hitbox
 * size, makes the explosion at the entity and damages the entity in proportion. Large blasts may
 * also spawn client beam particles. Per-entity state lives in a UUID-keyed map that persists
 * across ticks.
 */
package garnenia.events;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import garnenia.ModConfig;
import garnenia.NoitaKineticExplosion;
import garnenia.particle.ParticleHelper;

@Mod.EventBusSubscriber
public class EntityCollisionHandler {
	/**
	 * entitySpeed is blocks per tick, entityBlockPerSec is that times 20, and entitySpeedHeldFor
	 * counts consecutive fast ticks.
	 */
	private static class EntityData {
		public double entitySpeed = 0;
		public double entityBlockPerSec = 0;
		public double entitySpeedHeldFor = 0;
		public double entityHitBoxSize = 0;
	}
	
	private static final HashMap<UUID, EntityData> entityData = new HashMap<>();
	
 	@SubscribeEvent
	public void onTick(LivingEvent.LivingUpdateEvent event) {
 		if (event.getEntity().field_70170_p.field_72995_K) return;
 		if (!ModConfig.entityConfig.affectEntities) return;
 		if (event.getEntity()==null) return;
 		if (!(event.getEntity() instanceof EntityLivingBase)) return;
 		if (event.getEntity() instanceof EntityPlayer) return;
 		
        EntityLivingBase entity = event.getEntityLiving();
        double dx = entity.field_70165_t - entity.field_70169_q;
        double dy = entity.field_70163_u - entity.field_70167_r;
        double dz = entity.field_70161_v - entity.field_70166_s;
        
        EntityData data = entityData.get(entity.func_110124_au());
        if (data==null) {
        	data = new EntityData();
        	entityData.putIfAbsent(entity.func_110124_au(), data);
        }
        
        // Unlike the knockback handler, this includes vertical movement, so falling fast counts
        // toward the threshold.
        data.entitySpeed = Math.sqrt(dx*dx+dy*dy+dz*dz);
        data.entityBlockPerSec = data.entitySpeed*20;
        {
	        // Example: a hitbox 1.2 wide and 3.6 tall gives 4.32/1.08 = 4, whose square root is 2;
	        // the root softens growth, so four times the area only doubles the size factor.
	        double entitySize = entity.field_70130_N*entity.field_70131_O;
	        // Size relative to an average player hitbox of 0.6x1.8 (1.08)
	        data.entityHitBoxSize = Math.sqrt(entitySize/1.08);
        }
        
        // The counter rises on each tick above the threshold, including the tick that triggers,
        // and any slower tick resets it to 0.
        if (data.entityBlockPerSec > ModConfig.entityConfig.blockSpeedThreshold) 
        	data.entitySpeedHeldFor += 1;
        else
        	data.entitySpeedHeldFor = 0;
        
        if (data.entityBlockPerSec > ModConfig.entityConfig.blockSpeedThreshold) {
        	// A fast tick alone is not enough; one of these two flags must also be set on the same
        	// tick.
        	if (entity.field_70123_F || entity.field_70124_G) {
        		createExplosion(entity,data);
        	}
        }
	}
	
	void createExplosion(EntityLivingBase entity, EntityData data) {
		// Reset velocity and hurt timers first
		// Clearing motion stops the same impact from firing again next tick; clearing the hurt
		// timers lets the explosion and the self-damage land right away.
		entity.field_70181_x = 0;
		entity.field_70159_w = 0;
		entity.field_70179_y = 0;
		entity.field_70737_aN = 0;
		entity.field_70172_ad = 0;
		
		// Example with defaults, 60 blocks per second held 10 ticks and hitbox size 1.0: bps
		// 60/100*0.5 = 0.3, held 10/500*1 = 0.02, size 0.45, so power is (0.5+0.02+0.3)*1*0.45 =
		// 0.369.
		double bpsMulti = data.entityBlockPerSec/100*ModConfig.entityConfig.blockPerSecMulti;
		double speedHeldMulti = data.entitySpeedHeldFor / 500 * ModConfig.entityConfig.speedHeldMulti ;
		double entitySizeMulti = data.entityHitBoxSize*ModConfig.entityConfig.entitySizeMulti;
		double explosionPower = (ModConfig.entityConfig.minExplosion + speedHeldMulti + bpsMulti) * ModConfig.entityConfig.explosionMulti * entitySizeMulti;

		// Explosion on collision
		entity.field_70170_p.func_72876_a(entity, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, (float)explosionPower, true);

		// Pseudo Thorns, but caused by entities speed.
		entity.func_70097_a(DamageSource.func_188405_b(entity), (float)((float)explosionPower*(data.entityHitBoxSize*ModConfig.entityConfig.entitySizeMulti))); 
		// Explosions at or below the threshold show no beams; the method is client-only, so a
		// dedicated server skips it.
		if (explosionPower>ModConfig.showExplosion && FMLCommonHandler.instance().getSide() == Side.CLIENT)
			spawnParticle(entity,explosionPower);
		if (ModConfig.debug) for (EntityPlayer p: entity.field_70170_p.field_73010_i) p.func_145747_a(new TextComponentString(NoitaKineticExplosion.prefix
					+String.format(
						"%s\nBlockSpeed:%.1f -- SpeedHeld:%.1f -- HitboxSize:%.1f\n+Speed:%.1f -- +SpeedHeld:%.1f -- *EntitySize:%.1fx\nExplosionPower:%.1f",
						entity.func_70005_c_(),
						data.entityBlockPerSec,
						data.entitySpeedHeldFor,
						data.entityHitBoxSize,
						bpsMulti,
						speedHeldMulti,
						entitySizeMulti,
						explosionPower)));
	}
    
	@SideOnly(Side.CLIENT) 
	public void spawnParticle(EntityLivingBase entity,double size) {
		// Beams spawn in the client's own world at a scale of one tenth of the power, so power 8
		// gives 0.8.
		World world = Minecraft.func_71410_x().field_71441_e;
        if (world != null)
        {
            ParticleHelper.spawnDragonDeathBeams(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v,"#FF4500",19,(float)size/10);
        }
	}
}
