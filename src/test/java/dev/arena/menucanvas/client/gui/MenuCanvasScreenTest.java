/*
 * Drives the canvas button and the settings screen with the Game helper's typed commands, and
 * checks each effect in the printed draw log and in the config file saved to disk. The game starts
 * once for the class. Before each test, the directory is emptied, the library is reloaded, and
 * every public config field is reset to a new config's value. The settings screen is then opened
 * by Escape and a click on the canvas button. Some tests reach private methods by reflection, such
 * as importAndSelect on the open screen.
 */
package dev.arena.menucanvas.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.arena.menucanvas.Game;
import dev.arena.menucanvas.MenuCanvas;
import dev.arena.menucanvas.client.config.MenuCanvasConfig;
import dev.arena.menucanvas.client.library.BackgroundLibrary;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The canvas button and the settings screen, driven as the player drives them. */
class MenuCanvasScreenTest {
	// The option buttons' centres on the 854x480 screen, and the gallery's first tile.
	private static final String ENABLED = "click 771 44";
	/**
	 * Clicks at x 771 hit the centre of the option buttons, which renders place at x 696 with a
	 * width of 150: 696 + 75 = 771.
	 */
	private static final String BLUR = "click 771 68";
	private static final String FIT = "click 771 138";
	private static final String SHOW_BUTTON = "click 771 204";
	private static final String FOLDER = "click 771 252";
	private static final String REFRESH = "click 771 274";
	private static final String DELETE = "click 771 296";
	/**
	 * Done is centred at the bottom: 427 is half the 854 px width.
	 */
	private static final String DONE = "click 427 464";

	@BeforeAll
	static void start() throws Exception {
		Game.clean();
		Game.start();
	}

	/** Back on the title screen with the settings and images as a new player has them, then the settings screen opened. */
	@BeforeEach
	void openSettings() throws Exception {
		Game.clean();
		BackgroundLibrary.reload();
		for (Field field : MenuCanvasConfig.class.getFields()) {
			// Copies each public field from a fresh instance into the shared one, so any code
			// holding get()'s object sees the defaults again.
			field.set(MenuCanvasConfig.get(), field.get(new MenuCanvasConfig()));
		}
		// Escape first leaves any open settings screen, so the click at 840,14 lands inside the
		// canvas button drawn from 830,4 to 850,24.
		Game.run("key 256", "click 840 14");
	}

	private static MenuCanvasConfig saved() throws Exception {
		String json = Files.readString(Game.CONFIG);
		// Gson parses the file straight into a new object, so checks see what was written to disk,
		// not the live config.
		return new com.google.gson.Gson().fromJson(json, MenuCanvasConfig.class);
	}

	private static void importAndSelect(Path file) throws Exception {
		Method method = MenuCanvasScreen.class.getDeclaredMethod("importAndSelect", Path.class);
		method.setAccessible(true);
		// The method is looked up on MenuCanvasScreen, so the invocation target must be the
		// settings screen that openSettings leaves open.
		method.invoke(class_310.method_1551().field_1755, file);
	}

	@Test
	void canvasButtonOpensTheSettingsByClickAndByKeyboard() {
		// By keyboard, Tab (258) moves focus to the canvas button, and Enter (257) or Space (32)
		// presses it.
		assertTrue(Game.run("key 256", "click 840 14").contains("sound minecraft:ui.button.click\nscreen MenuCanvasScreen"));
		assertTrue(Game.run("key 256", "key 258", "key 257").endsWith("screen MenuCanvasScreen\n"));
		assertTrue(Game.run("key 256", "key 258", "key 32").endsWith("screen MenuCanvasScreen\n"));

		// Once SHOW_BUTTON turns the button off, the title screen neither draws it nor reacts to a
		// click at its old spot.
		Game.run(SHOW_BUTTON);
		assertFalse(Game.run("key 256", "render").contains("fill 830,4,850,24"));
		assertFalse(Game.run("click 840 14").contains("MenuCanvasScreen"));
	}

	@Test
	void galleryShowsTilesAndAClickSelects() throws Exception {
		String gallery = Game.run("render");
		assertTrue(gallery.contains("text \"Vanilla\" at 12,59"));
		// Splitting on the built-in blit prefix gives one more part than there are matches, so
		// subtracting one counts the ten built-in tiles.
		assertEquals(10, gallery.split("blit menucanvas:textures/backgrounds/").length - 1);
		// The vanilla tile is active: a green border.
		assertTrue(gallery.contains("fill 8,34,104,35 #ff78e682"));
		// The crop keeps the 96x58 outer shape of the tile: 1080 × 96 / 58 ≈ 1787.6 wide, centred
		// at (1920 − 1787.6) / 2 ≈ 66.2.
		assertTrue(gallery.contains("blit menucanvas:textures/backgrounds/art_aurora_peaks.png nearest at 9,99 94x56 from 66.20685,0.0 1788x1080 of 1920x1080"));

		// Second row, second tile: index 7, the seventh background.
		String click = Game.run("click 150 120");
		assertTrue(click.contains("sound minecraft:ui.button.click"));
		// A click saves at once, so the file already names the chosen background.
		assertEquals("builtin:art_neon_city", saved().selected);
		String hovered = Game.run("render");
		// The tile under the last click gets the green border and shows its name.
		assertTrue(hovered.contains("fill 110,98,206,99 #ff78e682") && hovered.contains("text \"Neon City\" at 114,146"));

		// The gap between tiles, and the empty slot after the last tile, do nothing.
		assertEquals("", Game.run("click 107 120", "click 50 250"));
		// The first tile is the vanilla one, and choosing it stores an empty id.
		Game.run("click 50 60");
		assertEquals("", saved().selected);
	}

	@Test
	void wheelScrollsAnOverflowingGalleryUpToItsEnd() throws Exception {
		// At full size every tile fits, so scrolling draws no scroll handle in that colour.
		assertFalse(Game.run("scroll 50 100 -1", "render").contains("#dcbebec8"));
		// At 400x300 only two columns fit, and the eleven tiles (vanilla plus ten built-ins) need
		// six rows.
		Game.run("resize 400 300");
		// A wheel amount of -100 overshoots, and the offset stops at the end, where the last
		// built-in sits in the top row.
		String end = Game.run("scroll 50 100 -100", "render");
		// 6 rows of 2 columns in a 234 px high gallery: 144 px of scroll at most, with a handle to show it.
		assertTrue(end.contains("mc_end_islands.png nearest at 9,19 ") && end.contains("fill 236,124,240,268 #dcbebec8"));
		Game.run("click 60 60");
		assertEquals("builtin:mc_end_islands", saved().selected);
		// Scrolling far back stops at zero, where the vanilla label is back in its first-row
		// place.
		assertTrue(Game.run("scroll 50 100 100", "render").contains("text \"Vanilla\" at 12,59"));
		// Restores the size that the click coordinates of the other tests assume.
		Game.run("resize 854 480");
	}

	@Test
	void optionsToggleAndSaveAtOnce() throws Exception {
		assertTrue(Game.run(ENABLED, "render").contains("button \"Background: OFF\" at 696,34"));
		assertFalse(saved().enabled);
		// The strength slider is inactive while blur is off, and becomes active once BLUR turns
		// blur on.
		assertTrue(Game.run("render").contains("button \"Blur strength: 35%\" at 696,80 150x20 inactive"));
		String blurOn = Game.run(BLUR, "render");
		assertTrue(blurOn.contains("\"Blur: ON\"") && blurOn.contains("\"Blur strength: 35%\" at 696,80 150x20\n"));
		assertTrue(saved().blurEnabled);
		// Two FIT clicks step from COVER through CONTAIN to STRETCH.
		assertTrue(Game.run(FIT, FIT, "render").contains("\"Fit: Stretch\""));
		assertEquals(MenuCanvasConfig.FitMode.STRETCH, saved().fitMode);
		// The saved flags checked next show that these two clicks toggle Ken Burns on and smooth
		// scaling off.
		assertTrue(Game.run("click 771 160", "click 771 182", "render").contains("\"Smooth scaling: OFF\""));
		assertTrue(saved().kenBurns && !saved().smoothScaling);
		Game.run(SHOW_BUTTON);
		assertFalse(saved().showButton);
	}

	@Test
	void slidersTakeTheClickPositionAndSaveOnRelease() throws Exception {
		// Turns blur on, selects vanilla and then Neon City, and renders, so the radius 8 blur
		// texture for the default strength of 0.35 exists.
		Game.run(BLUR, "click 50 60", "click 150 120", "render");
		assertNotNull(class_310.method_1551().method_1531().method_4619(MenuCanvas.id("blur/builtin-003aart_neon_city_8")));
		// A fifth of the way along the blur strength slider, then four fifths along darken.
		assertTrue(Game.run("click 726 90", "click 816 112", "render").contains("\"Blur strength: 20%\""));
		// The sliders span x 696 to 846: 726 is 30 px in, so 30 / 150 = 0.2; 816 is 120 px in, so
		// 120 / 150 = 0.8.
		assertEquals(0.2f, saved().blurStrength, 0.001f);
		assertEquals(0.8f, saved().darken, 0.001f);
		// Once the strength has changed, the cached radius 8 blur texture has been released.
		assertNull(class_310.method_1551().method_1531().method_4619(MenuCanvas.id("blur/builtin-003aart_neon_city_8")));
	}

	@Test
	void uploadCopiesUnderAFreeNameAndSelects() throws Exception {
		// A 64x32 PNG whose name contains a space and upper-case letters.
		Path picked = Game.png(Files.createTempDirectory("picked").resolve("Sea View.png"), 64, 32);
		importAndSelect(picked);
		// The second import finds Sea View.png already taken, so it copies to Sea View_2.png and
		// selects that copy.
		importAndSelect(picked);
		assertTrue(Files.exists(Game.IMAGES.resolve("Sea View.png")) && Files.exists(Game.IMAGES.resolve("Sea View_2.png")));
		assertEquals("user:Sea View_2.png", saved().selected);
		String render = Game.run("render");
		assertTrue(render.contains("blit menucanvas:dynamic/-0053ea-0020-0056iew_2.png "));
		// Delete is active because a user image is selected.
		assertTrue(render.contains("button \"Delete image\" at 696,286 150x20\n"));

		Path bad = Files.writeString(picked.resolveSibling("fake.png"), "not a png");
		// A file with a .png name but no image data is refused: nothing is copied and the
		// selection does not change.
		importAndSelect(bad);
		assertFalse(Files.exists(Game.IMAGES.resolve("fake.png")));
		assertEquals("user:Sea View_2.png", saved().selected);
	}

	@Test
	void openFolderCreatesAndOpensIt() throws Exception {
		Files.delete(Game.IMAGES);
		// With the images directory gone, FOLDER must recreate it before opening it; the log holds
		// only the click sound and the open.
		assertEquals("sound minecraft:ui.button.click\nopen " + Game.IMAGES + "\n", Game.run(FOLDER));
		assertTrue(Files.isDirectory(Game.IMAGES));
	}

	@Test
	void refreshPicksUpFilesChangedByHand() throws Exception {
		Path added = Game.png(Game.IMAGES.resolve("added.png"), 20, 10);
		// A file added by hand stays hidden until REFRESH rescans the directory; after the file is
		// deleted, a second refresh removes its tile.
		assertFalse(Game.run("render").contains("dynamic/added.png"));
		assertTrue(Game.run(REFRESH, "render").contains("blit menucanvas:dynamic/added.png"));
		Files.delete(added);
		assertFalse(Game.run(REFRESH, "render").contains("dynamic/added.png"));
	}

	@Test
	void deleteRemovesTheSelectedUserImageOnly() throws Exception {
		// Delete is inactive while the vanilla background is selected.
		assertTrue(Game.run("render").contains("button \"Delete image\" at 696,286 150x20 inactive"));
		Game.run("click 150 120", DELETE);
		// Delete with a built-in selected does nothing, and the selection stays.
		assertEquals("builtin:art_neon_city", saved().selected);

		Path doomed = Game.png(Game.IMAGES.resolve("doomed.png"), 20, 10);
		String tile = Game.run(REFRESH, "render");
		int index = tile.indexOf("blit menucanvas:dynamic/doomed.png");
		assertTrue(index > 0, tile);
		// The image's tile is the last one; click it by the position it was drawn at.
		String[] at = tile.substring(index).split(" ")[4].split(",");
		Game.run("click " + (Integer.parseInt(at[0]) + 10) + " " + (Integer.parseInt(at[1]) + 10));
		assertEquals("user:doomed.png", saved().selected);
		Game.run(DELETE);
		assertFalse(Files.exists(doomed));
		// Deleting the selected user image removes the file, clears the selection, releases its
		// texture and drops its tile.
		assertEquals("", saved().selected);
		assertNull(class_310.method_1551().method_1531().method_4619(MenuCanvas.id("dynamic/doomed.png")));
		assertFalse(Game.run("render").contains("doomed"));
	}

	@Test
	void doneAndEscapeSaveAndReturnToTheTitleScreen() throws Exception {
		// With the config file gone, Done must write it again as it returns.
		Files.deleteIfExists(Game.CONFIG);
		assertTrue(Game.run(DONE).endsWith("screen class_442\n"));
		assertTrue(Files.exists(Game.CONFIG));
		// Escape from the settings screen saves and returns as well.
		assertTrue(Game.run("click 840 14", "key 256").endsWith("screen class_442\n"));
	}

	@Test
	void modMenuOpensTheSettingsOverTheOpenScreen() {
		Game.run("key 256");
		// modmenu opens the settings over whatever screen is open; opened over itself, Escape
		// returns to the settings screen beneath it.
		assertEquals("screen MenuCanvasScreen\n", Game.run("modmenu"));
		Game.run("modmenu");
		assertEquals("screen MenuCanvasScreen\n", Game.run("key 256"));
	}
}
