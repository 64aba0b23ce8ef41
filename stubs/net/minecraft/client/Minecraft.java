// Stand-in for Minecraft 1.12.2's net.minecraft.client.Minecraft: the one client and its world; a dedicated server has no such class.
package net.minecraft.client;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public World field_71441_e;

	public static Minecraft func_71410_x() {
		// Here only this call fails; in the game the class itself is missing.
		if (FMLCommonHandler.instance().getSide() == Side.SERVER) throw new NoClassDefFoundError("net/minecraft/client/Minecraft");
		return INSTANCE;
	}
}
