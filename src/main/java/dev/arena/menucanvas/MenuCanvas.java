package dev.arena.menucanvas;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Common initializer plus small shared helpers for identifiers, text and colors.
 */
public class MenuCanvas implements ModInitializer {
	public static final String MOD_ID = "menucanvas";
	public static final Logger LOGGER = LogManager.getLogger("MenuCanvas");

	@Override
	public void onInitialize() {
		// Intentionally empty: this mod is client-side only and initializes
		// in MenuCanvasClient.
	}

	/** Builds an identifier in this mod's namespace. */
	public static class_2960 id(String path) {
		// Every identifier this mod creates shares the "menucanvas" namespace; only the path
		// differs.
		return new class_2960(MOD_ID, path);
	}

	/** Literal (untranslated) text. */
	public static class_2561 literal(String string) {
		return new class_2585(string);
	}

	/** Translatable text keyed to a lang file entry; falls back to the key. */
	public static class_2561 translatable(String key, Object... args) {
		return new class_2588(key, args);
	}

	/**
	 * Packs 0-255 alpha, red, green and blue channels into one ARGB color int.
	 */
	public static int argb(int a, int r, int g, int b) {
		// No masking is done, so each channel must already be 0-255 or it spills into its
		// neighbour. Example: argb(150, 20, 20, 24) gives 0x96141418; alpha 128 and above makes
		// the int negative, which is still a valid color.
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
