/*
 * Applies the mob handler's impact-explosion scheme to players on their client-side player tick.
 * Speed is measured in three dimensions, consecutive fast ticks are counted, and a fast tick with
 * either flag set calls createExplosion. Here power has no hitbox scaling, and no self-damage or
 * motion reset follows the blast.
 */
package garnenia.events;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import garnenia.ModConfig;
import garnenia.NoitaKineticExplosion;
import garnenia.particle.ParticleHelper;

@Mod.EventBusSubscriber
public class PlayerCollisionHandler {
	private static class EntityData {
		public double entitySpeed = 0;
		public double entityBlockPerSec = 0;
		public double entitySpeedHeldFor = 0;
	}
	
	private static final HashMap<UUID, EntityData> entityData = new HashMap<>();
	
 	@SubscribeEvent
	public void onTick(TickEvent.PlayerTickEvent event) {
 		// Only the client copy of the player is measured, once per tick in END phase.
 		if (event.side != Side.CLIENT) return;
		if (event.phase == TickEvent.Phase.START) return;
		if (!ModConfig.playerConfig.affectEntities) return;
		
        EntityPlayer entity = event.player;
        double dx = entity.field_70165_t - entity.field_70142_S;
        double dy = entity.field_70163_u - entity.field_70137_T;
        double dz = entity.field_70161_v - entity.field_70136_U;
        
        EntityData data = entityData.get(entity.func_110124_au());
        if (data==null) {
        	data = new EntityData();
        	entityData.putIfAbsent(entity.func_110124_au(), data);
        }
        
        data.entitySpeed = Math.sqrt(dx*dx+dy*dy+dz*dz);
        data.entityBlockPerSec = data.entitySpeed*20;
        
        // The default threshold of 75 blocks per second means more than 3.75 blocks in one tick;
        // the counter includes the triggering tick and resets on any slower one.
        if (data.entityBlockPerSec > ModConfig.playerConfig.blockSpeedThreshold) 
        	data.entitySpeedHeldFor += 1;
        else
        	data.entitySpeedHeldFor = 0;
        
        if (data.entityBlockPerSec > ModConfig.playerConfig.blockSpeedThreshold) {
        	if (entity.field_70123_F || entity.field_70124_G) {
        		createExplosion(entity,data);
        	}
        }
	}
	
	void createExplosion(EntityLivingBase entity, EntityData data) {
		// Example with defaults, 80 blocks per second held 5 ticks: 80/100*0.5 = 0.4 and 5/500*1 =
		// 0.01, so power is (0.5+0.01+0.4)*1 = 0.91.
		double bpsMulti = data.entityBlockPerSec/100*ModConfig.playerConfig.blockPerSecMulti;
		double speedHeldMulti = data.entitySpeedHeldFor / 500 * ModConfig.playerConfig.speedHeldMulti ;
		double explosionPower = (ModConfig.playerConfig.minExplosion + speedHeldMulti + bpsMulti) * ModConfig.playerConfig.explosionMulti;

		// Explosion on collision
		entity.field_70170_p.func_72876_a(entity, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, (float)explosionPower, true);
		// With the default showExplosion of 5 and no held time, power 0.5 + bps*0.005 passes 5
		// only above 900 blocks per second.
		if (explosionPower>ModConfig.showExplosion)
			spawnParticle(entity,explosionPower);
		if (ModConfig.debug) for (EntityPlayer p: entity.field_70170_p.field_73010_i) p.func_145747_a(new TextComponentString(NoitaKineticExplosion.prefix
					+String.format(
						"%s\nBlockSpeed:%.1f -- SpeedHeld:%.1f\n+Speed:%.1f -- +SpeedHeld:%.1f\nExplosionPower:%.1f",
						entity.func_70005_c_(),
						data.entityBlockPerSec,
						data.entitySpeedHeldFor,
						bpsMulti,
						speedHeldMulti,
						explosionPower)));
	}
    
	@SideOnly(Side.CLIENT) 
	public void spawnParticle(EntityLivingBase entity,double size) {
		// The beam scale is one tenth of the explosion power.
		World world = Minecraft.func_71410_x().field_71441_e;
        if (world != null)
        {
            ParticleHelper.spawnDragonDeathBeams(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v,"#FF4500",19,(float)size/10);
        }
	}
}
