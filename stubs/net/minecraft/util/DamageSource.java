// Stand-in for Minecraft 1.12.2's net.minecraft.util.DamageSource.
package net.minecraft.util;

import net.minecraft.entity.EntityLivingBase;

public class DamageSource {
	public final String type;
	private boolean explosion;

	public DamageSource(String type) {
		this.type = type;
	}

	/**
	 * Ignores the entity; the game keeps it as source.
	 */
	public static DamageSource func_188405_b(EntityLivingBase entity) {
		DamageSource source = new DamageSource("explosion.player");
		source.explosion = true;
		return source;
	}

	public boolean func_94541_c() {
		return explosion;
	}
}
