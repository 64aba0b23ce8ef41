package garnenia.particle;

import java.util.Random;

import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side beams of coloured dust that shoot out of a big blast.
 */
@SideOnly(Side.CLIENT)
public class ParticleHelper {
	private static final Random random = new Random();
	
	/**
	 * Spawns count straight beams from (x, y, z), each in a random direction, with one dust
	 * particle every half block out to size * 10 blocks; color is "#RRGGBB".
	 */
	public static void spawnDragonDeathBeams(World world, double x, double y, double z, String color, int count, float size) {
		// The first character is skipped unread. The rest must be hex digits, or parseInt throws
		// NumberFormatException.
		int rgb = Integer.parseInt(color.substring(1), 16);
		// Redstone dust takes its colour from the three speed arguments, each from 0 to 1.
		double red = (rgb >> 16 & 255) / 255.0;
		double green = (rgb >> 8 & 255) / 255.0;
		double blue = (rgb & 255) / 255.0;
		double length = size * 10;
		for (int i = 0; i < count; i++) {
			// A random height and a random angle around it give a direction spread evenly over the
			// sphere, up and down included.
			double dy = random.nextDouble() * 2 - 1;
			double angle = random.nextDouble() * Math.PI * 2;
			double flat = Math.sqrt(1 - dy*dy);
			double dx = flat * Math.cos(angle);
			double dz = flat * Math.sin(angle);
			// The loop starts at the far end and stops above zero. A length of 7.218 gives 15
			// dust, from 7.218 down to 0.218, with none at the centre.
			for (double d = length; d > 0; d -= 0.5)
				world.func_175688_a(EnumParticleTypes.REDSTONE, x + dx*d, y + dy*d, z + dz*d, red, green, blue);
		}
	}
}
