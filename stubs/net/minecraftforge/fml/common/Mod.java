// Stand-in for Forge's net.minecraftforge.fml.common.Mod annotation.
package net.minecraftforge.fml.common;

/**
 * No runtime retention, unlike Forge's.
 */
public @interface Mod {
	String modid();

	String name();

	String version();

	String acceptableRemoteVersions();

	@interface EventHandler {
	}

	@interface EventBusSubscriber {
		String modid() default "";
	}
}
