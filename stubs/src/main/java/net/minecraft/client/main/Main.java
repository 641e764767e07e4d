package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import io.github.prospector.modmenu.ModMenu;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Stand-in for the game's main class: creates the client (which loads the mods), opens the title screen,
 * then plays the player's part from standard input, one command a line:
 * {@code render}, {@code click X Y}, {@code scroll X Y AMOUNT}, {@code key CODE}, {@code resize W H},
 * {@code wait MS}, {@code modmenu}, {@code quit}.
 */
public final class Main {
	private final class_310 client;
	private int mouseX;
	private int mouseY;

	public Main(class_310 client) {
		this.client = client;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		Main game = start();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null && game.command(line); line = input.readLine()) {
			System.out.flush();
		}
		System.exit(0);
	}

	/** Starts the game at 854x480 on the title screen. */
	public static Main start() {
		class_310 client = new class_310(854, 480);
		client.method_1507(null);
		return new Main(client);
	}

	/** Runs the tasks queued for the client thread, then one command; false once the game should quit. */
	public boolean command(String line) throws InterruptedException {
		client.runTasks();
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "render" -> client.field_1755.method_25394(new class_4587(), mouseX, mouseY, 0.0F);
			case "click" -> {
				moveMouse(words);
				client.field_1755.method_25402(mouseX, mouseY, 0);
				client.field_1755.method_25406(mouseX, mouseY, 0);
			}
			case "scroll" -> {
				moveMouse(words);
				client.field_1755.method_25401(mouseX, mouseY, Double.parseDouble(words[3]));
			}
			case "key" -> client.field_1755.method_25404(Integer.parseInt(words[1]), 0, 0);
			case "resize" -> {
				client.method_22683().resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				client.field_1755.method_25410(client, client.method_22683().method_4486(), client.method_22683().method_4502());
			}
			case "wait" -> Thread.sleep(Long.parseLong(words[1]));
			case "modmenu" -> ModMenu.openConfigScreen(client);
			case "quit" -> {
				return false;
			}
			case "" -> { }
			default -> System.err.println("unknown command: " + line);
		}
		return true;
	}

	private void moveMouse(String[] words) {
		mouseX = Integer.parseInt(words[1]);
		mouseY = Integer.parseInt(words[2]);
	}
}
