// Stand-in for Minecraft 1.12.2's net.minecraft.world.World: it records explosions and particles and draws or breaks nothing.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;

public class World {
	public final boolean field_72995_K;
	public final List<EntityPlayer> field_73010_i = new ArrayList<>();
	public final List<Explosion> explosions = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();

	public World(boolean isRemote) {
		this.field_72995_K = isRemote;
	}

	public Explosion func_72876_a(Entity exploder, double x, double y, double z, float size, boolean breaksBlocks) {
		Explosion explosion = new Explosion(exploder, x, y, z, size, breaksBlocks);
		explosions.add(explosion);
		return explosion;
	}

	/**
	 * The trailing int parameters are dropped.
	 */
	public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double a, double b, double c, int... parameters) {
		particles.add(new Particle(type, x, y, z, a, b, c));
	}

	public static class Particle {
		public final EnumParticleTypes type;
		public final double x, y, z, a, b, c;

		Particle(EnumParticleTypes type, double x, double y, double z, double a, double b, double c) {
			this.type = type;
			this.x = x;
			this.y = y;
			this.z = z;
			this.a = a;
			this.b = b;
			this.c = c;
		}
	}
}
