/*
 * Checks the import and delete rules against the real images directory. The game starts once, and
 * each test begins with an emptied directory and a reloaded library. An import copies the picked
 * file under a free name and registers it at once; a delete touches only user images and leaves
 * other selections alone.
 */
package dev.arena.menucanvas.client.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.arena.menucanvas.Game;
import dev.arena.menucanvas.client.config.MenuCanvasConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1060;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules that importing and deleting rest on. */
class BackgroundLibraryTest {

	@BeforeAll
	static void start() throws Exception {
		Game.clean();
		Game.start();
	}

	@BeforeEach
	void emptyFolder() throws Exception {
		Game.clean();
		BackgroundLibrary.reload();
	}

	@Test
	void importRefusesWhatItCannotShowAndNeverOverwrites() throws Exception {
		Path dir = Files.createTempDirectory("picked");
		Path gif = dir.resolve("anim.gif");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif.toFile());
		// The gif decodes as an image, so it is refused for its extension; the missing path, the
		// directory and the text file named .jpg are refused as well.
		assertNull(BackgroundLibrary.importFile(gif));
		assertNull(BackgroundLibrary.importFile(dir.resolve("missing.png")));
		assertNull(BackgroundLibrary.importFile(Files.createDirectory(dir.resolve("folder.png"))));
		assertNull(BackgroundLibrary.importFile(Files.writeString(dir.resolve("text.jpg"), "hello")));
		// None of the refused imports left anything in the images directory.
		try (var files = Files.list(Game.IMAGES)) {
			assertEquals(0, files.count());
		}

		Path photo = Game.png(dir.resolve("photo.PNG"), 8, 8);
		// The same file imported three times gets _2 and then _3 before its extension, whose case
		// is kept.
		for (String name : new String[]{"photo.PNG", "photo_2.PNG", "photo_3.PNG"}) {
			Background imported = BackgroundLibrary.importFile(photo);
			assertEquals("user:" + name, imported.id());
			// Each import returns the very entry the library registered under that id.
			assertSame(imported, BackgroundLibrary.byId(imported.id()));
		}
	}

	@Test
	void deleteKeepsBuiltinsAndAnotherSelection() throws Exception {
		MenuCanvasConfig config = MenuCanvasConfig.get();
		config.selected = "builtin:art_deep_space";
		// A built-in cannot be deleted, so delete reports false.
		assertFalse(BackgroundLibrary.delete(BackgroundLibrary.selected()));

		Background extra = BackgroundLibrary.importFile(Game.png(Files.createTempDirectory("picked").resolve("extra.png"), 8, 8));
		// Loads the import so that the delete runs with its texture registered.
		assertTrue(BackgroundLibrary.ensureLoaded(extra));
		assertTrue(BackgroundLibrary.delete(extra));
		assertFalse(Files.exists(extra.source()));
		assertNull(BackgroundLibrary.byId(extra.id()));
		// Deleting an image other than the selected one leaves the selection as it was.
		assertEquals("builtin:art_deep_space", config.selected);
	}

	@Test
	void namesThatDifferInCaseOrPunctuationKeepTheirOwnTextures() throws Exception {
		// These two names differ only in case and punctuation, yet they must map to distinct
		// texture ids and blur ids.
		Game.png(Game.IMAGES.resolve("Sun!.png"), 8, 8);
		Game.png(Game.IMAGES.resolve("sun?.png"), 8, 8);
		BackgroundLibrary.reload();
		Background first = BackgroundLibrary.byId("user:Sun!.png");
		Background second = BackgroundLibrary.byId("user:sun?.png");
		assertTrue(BackgroundLibrary.ensureLoaded(first) && BackgroundLibrary.ensureLoaded(second));
		class_1060 textures = class_310.method_1551().method_1531();
		// Different registered texture objects show that the two ids did not collapse into one
		// entry.
		assertNotSame(textures.method_4619(first.texture()), textures.method_4619(second.texture()));
		assertNotEquals(BackgroundLibrary.blurred(first, 8), BackgroundLibrary.blurred(second, 8));
	}
}
