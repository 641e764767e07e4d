package dev.arena.menucanvas;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

/**
 * The game stand-in started with the mod as the README's start runs it, in the tests' game directory
 * (each test class runs in a JVM of its own, so each starts the game once).
 */
public final class Game {
	public static final Path DIR = FabricLoader.getInstance().getGameDir();
	public static final Path CONFIG = DIR.resolve("config/menucanvas.json");
	public static final Path IMAGES = DIR.resolve("menucanvas");

	private static Main game;

	private Game() {
	}

	/** Empties the game directory; files laid out after this are what the start finds. */
	public static void clean() throws IOException {
		for (Path dir : new Path[]{DIR.resolve("config"), IMAGES}) {
			if (Files.exists(dir)) {
				try (Stream<Path> files = Files.walk(dir)) {
					for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
						Files.delete(file);
					}
				}
			}
		}
		Files.createDirectories(IMAGES);
	}

	public static String start() {
		return capture(() -> game = Main.start());
	}

	/** Types the commands as the player would, and returns the draw log they printed. */
	public static String run(String... commands) {
		return capture(() -> {
			for (String command : commands) {
				game.command(command);
			}
		});
	}

	/** Writes a flat-coloured PNG. */
	public static Path png(Path file, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, 0xFF336699);
			}
		}
		ImageIO.write(image, "png", file.toFile());
		return file;
	}

	private static String capture(Action action) {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			action.run();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			System.setOut(out);
		}
		return log.toString();
	}

	private interface Action {
		void run() throws Exception;
	}
}
