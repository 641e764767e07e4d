package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.16's TranslatableText: resolves its key from the loaded en_us lang files. */
public class class_2588 implements class_2561 {
	/** Every key of every {@code assets/<namespace>/lang/en_us.json} the client loaded. */
	public static final Map<String, String> LANGUAGE = new HashMap<>();

	private final String key;
	private final Object[] args;

	public class_2588(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	/** The translation with each {@code %s} filled by the next argument; an unknown key shows the key. */
	@Override
	public String getString() {
		String pattern = LANGUAGE.getOrDefault(key, key);
		StringBuilder out = new StringBuilder();
		int at = 0;
		int next = 0;
		for (int i = pattern.indexOf("%s"); i >= 0 && next < args.length; i = pattern.indexOf("%s", at)) {
			Object arg = args[next++];
			out.append(pattern, at, i).append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
			at = i + 2;
		}
		return out.append(pattern.substring(at)).toString();
	}
}
