// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingKnockBackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class LivingKnockBackEvent extends LivingEvent {
	private final Entity attacker;
	private float strength;

	/**
	 * Has no direction ratios and cannot be cancelled, unlike Forge's.
	 */
	public LivingKnockBackEvent(EntityLivingBase target, Entity attacker, float strength) {
		super(target);
		this.attacker = attacker;
		this.strength = strength;
	}

	public Entity getAttacker() {
		return attacker;
	}

	public float getStrength() {
		return strength;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}
}
