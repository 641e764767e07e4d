package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Minecraft 1.16's MinecraftClient: the window, the managers, the open screen, and the tasks
 * other threads hand to the client thread. Creating it loads the mods, then the en_us lang files.
 */
public class class_310 implements Executor {
	private static class_310 instance;

	public class_437 field_1755;
	public final class_327 field_1772 = new class_327();
	private final class_1041 window;
	private final class_3300 resourceManager = new class_3300();
	private final class_1060 textureManager = new class_1060(resourceManager);
	private final class_1144 soundManager = new class_1144();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public class_310(int width, int height) {
		instance = this;
		window = new class_1041(width, height);
		List<String> namespaces = new ArrayList<>(List.of("minecraft"));
		for (JsonObject mod : FabricLoader.getInstance().getMods()) {
			namespaces.add(mod.get("id").getAsString());
		}
		FabricLoader.getInstance().loadMods();
		for (String namespace : namespaces) {
			loadLanguage("assets/" + namespace + "/lang/en_us.json");
		}
	}

	private static void loadLanguage(String path) {
		try {
			for (JsonObject json : FabricLoader.readJsonResources(path)) {
				for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
					class_2588.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
				}
			}
		} catch (UncheckedIOException e) {
			System.err.println("Could not read " + path + ": " + e);
		}
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_3300 method_1478() {
		return resourceManager;
	}

	public class_1060 method_1531() {
		return textureManager;
	}

	public class_1144 method_1483() {
		return soundManager;
	}

	public class_1041 method_22683() {
		return window;
	}

	/** Opens a screen at the window's size; with none, and no world to return to, the title screen. */
	public void method_1507(class_437 screen) {
		field_1755 = screen != null ? screen : new class_442();
		System.out.println("screen " + field_1755.getClass().getSimpleName());
		field_1755.method_25423(this, window.method_4486(), window.method_4502());
	}

	/** Queues a task for the client thread, which runs it before its next command. */
	@Override
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Runs the queued tasks on the calling (client) thread. */
	public void runTasks() {
		for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
			task.run();
		}
	}
}
