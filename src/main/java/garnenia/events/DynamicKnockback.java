/*
 * Adds speed-based knockback. Two tick handlers keep the latest horizontal speed of living
 * entities and players in a shared UUID-keyed map, and the knockback handler adds the attacker's
 * stored speed to the knockback strength. Mobs and players have separate fields in the same record
 * because different events fill them: LivingUpdateEvent fills the mob fields and PlayerTickEvent
 * the player fields. onKnockback reads whichever set matches the attacker's type, and an attacker
 * with no record keeps its normal knockback.
 */
package garnenia.events;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import garnenia.ModConfig;
import garnenia.NoitaKineticExplosion;

@Mod.EventBusSubscriber
public class DynamicKnockback {
	/**
	 * One record per entity UUID; the unsuffixed fields come from the living update and the
	 * Player-suffixed ones from the player tick.
	 */
	private static class EntityData {
		public double entitySpeed = 0;
		public double entityBlockPerSec = 0;
		public double knockbackResistance = 0;
		public int enchantKnockback = 0;
		
		public double entitySpeedPlayer = 0;
		public double entityBlockPerSecPlayer = 0;
		public double knockbackResistancePlayer = 0;
		public int enchantKnockbackPlayer = 0;
	}
	
	/**
	 * A concurrent map, since the two tick handlers that write it run on different logical sides.
	 */
	private static final ConcurrentHashMap<UUID, EntityData> entityData = new ConcurrentHashMap<>();
	
 	@SubscribeEvent
	public void onTick(LivingEvent.LivingUpdateEvent event) {
 		if (event.getEntity().field_70170_p.field_72995_K) return;
 		if (event.getEntity()==null) return;
 		if (!(event.getEntity() instanceof EntityLivingBase)) return;
 		
        EntityLivingBase entity = event.getEntityLiving();
        // Horizontal movement only, so falling adds no knockback. Times 20 gives blocks per
        // second: dx 0.3 and dz 0.4 make 0.5 per tick, 10 per second.
        double dx = entity.field_70165_t - entity.field_70169_q;
        double dz = entity.field_70161_v - entity.field_70166_s;
        
        EntityData data = entityData.get(entity.func_110124_au());
        if (data==null) {
        	data = new EntityData();
        	entityData.putIfAbsent(entity.func_110124_au(), data);
        }
        
        data.entitySpeed = Math.sqrt(dx*dx+dz*dz);
        data.entityBlockPerSec = data.entitySpeed*20;
        data.knockbackResistance = entity.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e(); 
        data.enchantKnockback = EnchantmentHelper.func_77501_a(entity);
	}
 	
 	@SubscribeEvent
	public void onTick(TickEvent.PlayerTickEvent event) {
 		// Only the client-side tick in END phase is used, so the player fields are updated once
 		// per tick rather than twice.
 		if (event.side != Side.CLIENT) return;
		if (event.phase == TickEvent.Phase.START) return;
		
        EntityPlayer entity = event.player;
        double dx = entity.field_70165_t - entity.field_70142_S;
        double dz = entity.field_70161_v - entity.field_70136_U;
        
        EntityData data = entityData.get(entity.func_110124_au());
        if (data==null) {
        	data = new EntityData();
        	entityData.putIfAbsent(entity.func_110124_au(), data);
        }
        
        data.entitySpeedPlayer = Math.sqrt(dx*dx+dz*dz);
        data.entityBlockPerSecPlayer = data.entitySpeedPlayer*20;
        data.knockbackResistancePlayer = entity.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e(); 
        data.enchantKnockbackPlayer = EnchantmentHelper.func_77501_a(entity);
	}
	
 	@SubscribeEvent
 	public void onKnockback(LivingKnockBackEvent event) {
 		if (!ModConfig.dyncKB.DynamicKB) return;
 		// Knockback with no attacker has no speed to draw on, so it is left as is.
 		if (event.getAttacker() == null) return;
 		DamageSource dmg = event.getEntityLiving().func_189748_bU();
 		if (dmg != null && dmg.func_94541_c()) return; // A target last hurt by an explosion keeps its normal knockback
 		
 		Entity attacker = event.getAttacker();
 		addSpeedKnockback:
 		{
	 		EntityData data = entityData.get(attacker.func_110124_au());
	 		if (data==null) break addSpeedKnockback;
	 		if (!(event.getAttacker() instanceof EntityPlayer)) {
		 		// The speed added is in blocks per tick, not per second: an attacker moving 0.5
		 		// blocks per tick with multiplier 1.0 adds 0.5, turning a strength of 0.4 into
		 		// 0.9.
		 		float speedKb = (float) (data.entitySpeed * ModConfig.dyncKB.kbSpeedMultMob);
		 		float enchantKb = data.enchantKnockback;
		 		float normalKnockback = event.getStrength();
		 		
		 		event.setStrength(speedKb+normalKnockback);
		 		// The debug line goes to every player in the attacker's world.
		 		if (ModConfig.debug) for (EntityPlayer p: attacker.field_70170_p.field_73010_i) p.func_145747_a(new TextComponentString(NoitaKineticExplosion.prefix+String.format("%s -- +SpeedKb:%.1f -- +EnchantKB:%.1f -- +DefaultKB:%.1f -- FinalKB:%.1f", attacker.func_70005_c_(),speedKb,enchantKb,normalKnockback,speedKb+normalKnockback)));
 			} else {
		 		// Player attackers use the values from the client-side player tick, scaled by the
		 		// player multiplier.
		 		float speedKb = (float) (data.entitySpeedPlayer * ModConfig.dyncKB.kbSpeedMultPlayer);
		 		float enchantKb = data.enchantKnockbackPlayer;
		 		float normalKnockback = event.getStrength();
		 		
		 		event.setStrength(speedKb+normalKnockback);
		 		if (ModConfig.debug) for (EntityPlayer p: attacker.field_70170_p.field_73010_i) p.func_145747_a(new TextComponentString(NoitaKineticExplosion.prefix+String.format("%s -- +SpeedKb:%.1f -- +EnchantKB:%.1f -- +DefaultKB:%.1f -- FinalKB:%.1f", attacker.func_70005_c_(),speedKb,enchantKb,normalKnockback,speedKb+normalKnockback)));
 			}
 		}
 		
	}
}
