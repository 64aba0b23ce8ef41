// Stand-in for Forge's net.minecraftforge.common.config.ConfigManager: keeps the options screen's edits and writes them into the @Config class on sync.
package net.minecraftforge.common.config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
	private static final Map<String, Class<?>> classes = new HashMap<>();
	private static final Map<String, Map<String, String>> values = new HashMap<>();

	public static void register(Class<?> config) {
		classes.put(config.getAnnotation(Config.class).modid(), config);
	}

	public static void set(String modid, String name, String value) {
		values.computeIfAbsent(modid, k -> new HashMap<>()).put(name, value);
	}

	/**
	 * Copies stored edits into fields only; Forge also loads and saves the config file.
	 */
	public static void sync(String modid, Config.Type type) {
		Class<?> config = classes.get(modid);
		if (config == null) return;
		try {
			write(config.getFields(), null, "", values.getOrDefault(modid, new HashMap<>()));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void write(Field[] fields, Object owner, String category, Map<String, String> edits) throws IllegalAccessException {
		for (Field field : fields) {
			String name = category + field.getAnnotation(Config.Name.class).value();
			Class<?> type = field.getType();
			String text = edits.get(name);
			// Parses only boolean, float and double values; Forge supports more types.
			if (!type.isPrimitive()) write(type.getFields(), field.get(owner), name + "/", edits);
			else if (text != null) field.set(owner, type == boolean.class ? Boolean.valueOf(text) : type == float.class ? (Object) Float.valueOf(text) : Double.valueOf(text));
		}
	}
}
