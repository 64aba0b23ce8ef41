// Stand-in for Forge's net.minecraftforge.fml.common.FMLCommonHandler: the side the game runs as, Side.SERVER for a dedicated server.
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	/**
	 * Writable here; in Forge the side is fixed for the whole run.
	 */
	public Side side = Side.CLIENT;

	public static FMLCommonHandler instance() {
		return INSTANCE;
	}

	public Side getSide() {
		return side;
	}
}
