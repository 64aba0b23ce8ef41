// Stand-in for Minecraft 1.12.2's net.minecraft.entity.EntityLivingBase: attributes, damage taken and its last source.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
	public int field_70737_aN;
	public int knockbackLevel;
	public float damageTaken;
	private DamageSource lastDamage;
	private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<>();

	public EntityLivingBase(World world, String name) {
		super(world, name);
	}

	public IAttributeInstance func_110148_a(IAttribute attribute) {
		return attributes.computeIfAbsent(attribute, a -> a::defaultValue);
	}

	/**
	 * Always records the hit and returns true; the game can refuse damage and applies armour.
	 */
	public boolean func_70097_a(DamageSource source, float amount) {
		lastDamage = source;
		damageTaken += amount;
		return true;
	}

	public DamageSource func_189748_bU() {
		return lastDamage;
	}
}
