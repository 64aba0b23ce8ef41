// Stand-in for Forge's net.minecraftforge.common.config.Config annotation.
package net.minecraftforge.common.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
	String modid();

	enum Type {
		INSTANCE
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface Name {
		String value();
	}

	/**
	 * Not visible at runtime, unlike Forge's.
	 */
	@interface Comment {
		String value();
	}
}
