// Stand-in for Minecraft 1.12.2's net.minecraft.world.Explosion: a record of one blast.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Explosion {
	public final Entity exploder;
	public final double x, y, z;
	public final float size;
	public final boolean breaksBlocks;

	public Explosion(Entity exploder, double x, double y, double z, float size, boolean breaksBlocks) {
		this.exploder = exploder;
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
		this.breaksBlocks = breaksBlocks;
	}
}
