package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Stand-in for Fabric Loader: the mods are the {@code fabric.mod.json} files on the class path, the game
 * directory is the working directory.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final Path gameDir = Path.of("").toAbsolutePath();
	private List<JsonObject> mods;

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getGameDir() {
		return gameDir;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	/** Every {@code fabric.mod.json} on the class path, read once. */
	public synchronized List<JsonObject> getMods() {
		if (mods == null) {
			mods = readJsonResources("fabric.mod.json");
		}
		return mods;
	}

	/** Every JSON object stored under this path on the class path. */
	public static List<JsonObject> readJsonResources(String path) {
		List<JsonObject> objects = new ArrayList<>();
		try {
			Enumeration<URL> files = ClassLoader.getSystemResources(path);
			while (files.hasMoreElements()) {
				try (InputStream stream = files.nextElement().openStream()) {
					objects.add(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return objects;
	}

	/** A new instance of each class that the mods name under this entrypoint key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : getMods()) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) {
				continue;
			}
			for (JsonElement name : all.getAsJsonArray(key)) {
				try {
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not create entrypoint " + name, e);
				}
			}
		}
		return entrypoints;
	}

	/** Runs the "main" entrypoints, then the "client" ones. */
	public void loadMods() {
		getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}
}
