// Stand-in for Forge's net.minecraftforge.fml.relauncher.SideOnly.
package net.minecraftforge.fml.relauncher;

/**
 * Unlike Forge's, no runtime retention, so reflection cannot see it.
 */
public @interface SideOnly {
	Side value();
}
