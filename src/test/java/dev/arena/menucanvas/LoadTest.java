/*
 * Starts the game once in an emptied directory that holds a mix of files. It then checks what the
 * start set up, using the start log, one render, the config file written to disk and the
 * background library's list.
 */
package dev.arena.menucanvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.arena.menucanvas.client.config.MenuCanvasConfig;
import dev.arena.menucanvas.client.library.Background;
import dev.arena.menucanvas.client.library.BackgroundLibrary;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The game starts with the mod, which writes its config and lists the backgrounds. */
class LoadTest {

	@Test
	void startWritesDefaultsAndListsBuiltinsThenUserImagesSorted() throws Exception {
		Game.clean();
		// Each file holds only the text x, so user images are listed by name and extension alone,
		// without decoding; notes.txt and d.gif must be left out.
		for (String name : new String[]{"b.png", "C.jpeg", "a.JPG", "notes.txt", "d.gif"}) {
			Files.writeString(Game.IMAGES.resolve(name), "x");
		}
		// A directory whose name ends in an image extension must be left out too.
		Files.createDirectories(Game.IMAGES.resolve("folder.png"));

		String log = Game.start();

		assertTrue(log.contains("screen class_442"), log);
		// The client entrypoint put the canvas button in the top-right corner.
		assertTrue(Game.run("render").contains("fill 830,4,850,24 "));
		String json = Files.readString(Game.CONFIG);
		assertTrue(json.contains("\"fitMode\": \"COVER\"") && json.contains("\"showButton\": true"), json);
		assertTrue(MenuCanvasConfig.get().enabled);

		List<String> ids = BackgroundLibrary.all().stream().map(Background::id).toList();
		// Ten built-in backgrounds come first, then the three accepted user files, sorted with
		// case ignored: a.JPG, then b.png, then C.jpeg.
		assertEquals(13, ids.size());
		assertEquals("builtin:mc_sunset_plains", ids.get(0));
		assertEquals(List.of("user:a.JPG", "user:b.png", "user:C.jpeg"), ids.subList(10, 13));
		assertTrue(BackgroundLibrary.byId("builtin:mc_end_islands").pixelArt());
		assertEquals("menucanvas:dynamic/-0043.jpeg", BackgroundLibrary.byId("user:C.jpeg").texture().toString());
	}
}
