package dev.arena.menucanvas.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.arena.menucanvas.MenuCanvas;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Persisted mod settings, stored as JSON at
 * {@code config/menucanvas.json} next to the other Fabric config files.
 *
 * <p>Uses explicit property read/write (not reflection); a malformed or
 * unreadable file is logged and bad values fall back to defaults.
 */
@Environment(EnvType.CLIENT)
public final class MenuCanvasConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("menucanvas.json");

	/**
	 * Loaded once, on the first get(), and shared from then on; changes reach disk only through
	 * save().
	 */
	private static MenuCanvasConfig instance;

	/** Master switch for the custom background. */
	public boolean enabled = true;
	/** Key of the selected background. */
	public String selected = "";
	/** Whether the background is blurred. */
	public boolean blurEnabled = false;
	/** 0..1 blur amount. */
	public float blurStrength = 0.35f;
	/** 0..1 darkening overlay for readability. */
	public float darken = 0.15f;
	public FitMode fitMode = FitMode.COVER;
	/** Bilinear (smooth) vs nearest (pixelated) scaling. */
	public boolean smoothScaling = true;
	/** Fade the background in when the title screen opens. */
	public boolean fadeIn = true;
	/** Show the small canvas button on the title screen. */
	public boolean showButton = true;
	/** Slow zoom-and-pan (Ken Burns) effect. */
	public boolean kenBurns = false;

	public static MenuCanvasConfig get() {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	private static MenuCanvasConfig load() {
		MenuCanvasConfig config = new MenuCanvasConfig();
		if (!Files.exists(PATH)) {
			// If this save fails it is only logged, and the defaults are still returned.
			config.save(); // write the defaults out on first launch
			return config;
		}
		try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
			JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
			config.enabled = getBool(json, "enabled", config.enabled);
			config.selected = getString(json, "selected", config.selected);
			config.blurEnabled = getBool(json, "blurEnabled", config.blurEnabled);
			// Out-of-range values are pulled back into 0..1, e.g. 1.7 becomes 1.0 and -0.2 becomes
			// 0.0.
			config.blurStrength = clamp01(getFloat(json, "blurStrength", config.blurStrength));
			config.darken = clamp01(getFloat(json, "darken", config.darken));
			config.smoothScaling = getBool(json, "smoothScaling", config.smoothScaling);
			config.fadeIn = getBool(json, "fadeIn", config.fadeIn);
			config.showButton = getBool(json, "showButton", config.showButton);
			config.kenBurns = getBool(json, "kenBurns", config.kenBurns);
			String fit = getString(json, "fitMode", config.fitMode.name());
			try {
				// Matching ignores case, so "contain" loads as CONTAIN; an unknown name falls back
				// to COVER without stopping the rest of the load.
				config.fitMode = FitMode.valueOf(fit.toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException ignored) {
				config.fitMode = FitMode.COVER;
			}
		} catch (Exception e) {
			MenuCanvas.LOGGER.warn("[MenuCanvas] Could not read config, using defaults", e);
		}
		return config;
	}

	/**
	 * Writes every field and replaces the whole file; each key here must match the key read back
	 * in load().
	 */
	public void save() {
		JsonObject json = new JsonObject();
		json.addProperty("enabled", enabled);
		json.addProperty("selected", selected);
		json.addProperty("blurEnabled", blurEnabled);
		json.addProperty("blurStrength", blurStrength);
		json.addProperty("darken", darken);
		json.addProperty("fitMode", fitMode.name());
		json.addProperty("smoothScaling", smoothScaling);
		json.addProperty("fadeIn", fadeIn);
		json.addProperty("showButton", showButton);
		json.addProperty("kenBurns", kenBurns);
		try {
			// Creating the directory first lets the first save succeed when the config folder does
			// not exist yet.
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
				GSON.toJson(json, writer);
			}
		} catch (IOException e) {
			MenuCanvas.LOGGER.error("[MenuCanvas] Could not save config", e);
		}
	}

	// Defensive reads so a hand-edited/corrupt field falls back to its default.
	private static boolean getBool(JsonObject json, String key, boolean fallback) {
		// A string or number value goes through Gson's boolean parsing, so "yes" or 1 reads as
		// false.
		return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsBoolean() : fallback;
	}

	private static float getFloat(JsonObject json, String key, float fallback) {
		// A non-numeric string throws here; that is handled by load(), not by this method.
		return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsFloat() : fallback;
	}

	private static String getString(JsonObject json, String key, String fallback) {
		// Numbers and booleans come back as their text; objects, arrays and JSON null fall back.
		return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : fallback;
	}

	private static float clamp01(float v) {
		return Math.max(0f, Math.min(1f, v));
	}

	/** How images are mapped onto the screen. */
	@Environment(EnvType.CLIENT)
	public enum FitMode {
		COVER,    // fill screen, crop overflow (no gaps)
		CONTAIN,  // fit entire image, letterbox
		STRETCH,  // ignore aspect, fill exactly
		TILE;     // repeat at native size

		public String translationKey() {
			// Example: CONTAIN gives "menucanvas.fit.contain", which must exist as a lang key.
			return "menucanvas.fit." + this.name().toLowerCase(Locale.ROOT);
		}

		public FitMode next() {
			FitMode[] values = values();
			// Cycles in declaration order and wraps from TILE to COVER. Constant names are
			// persisted, so renaming one makes saved configs fall back to COVER.
			return values[(this.ordinal() + 1) % values.length];
		}
	}
}
