// Stand-in for Minecraft 1.12.2's net.minecraft.entity.Entity: position, motion, size and collision flags.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.world.World;

public class Entity {
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public double field_70169_q, field_70167_r, field_70166_s;
	public double field_70142_S, field_70137_T, field_70136_U;
	public double field_70159_w, field_70181_x, field_70179_y;
	public float field_70130_N = 0.6f, field_70131_O = 1.8f;
	public boolean field_70123_F, field_70124_G;
	public int field_70172_ad;
	private final UUID uuid = UUID.randomUUID();
	private final String name;

	public Entity(World world, String name) {
		this.field_70170_p = world;
		this.name = name;
	}

	public UUID func_110124_au() {
		return uuid;
	}

	/**
	 * Returns the constructor's name; the game uses a custom or type name.
	 */
	public String func_70005_c_() {
		return name;
	}
}
