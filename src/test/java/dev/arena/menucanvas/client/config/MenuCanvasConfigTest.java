/*
 * Checks how the config reads menucanvas.json in Fabric's config directory: the defaults it writes
 * when the file is absent, clamping and fallback for bad values, and a save that a fresh read
 * returns. Most tests write or delete the file and then clear the cached instance, so the values
 * they see come from disk.
 */
package dev.arena.menucanvas.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class MenuCanvasConfigTest {
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("menucanvas.json");

	/** Drops the loaded config, so the next get() reads the file again, as a new game start does. */
	private static MenuCanvasConfig loadFresh() throws Exception {
		// The field is static and not public, so it needs setAccessible, and null serves as the
		// target object when it is set.
		Field instance = MenuCanvasConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return MenuCanvasConfig.get();
	}

	private static MenuCanvasConfig loadFrom(String json) throws Exception {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, json);
		return loadFresh();
	}

	@Test
	void firstLoadWritesTheDefaults() throws Exception {
		Files.deleteIfExists(FILE);
		MenuCanvasConfig config = loadFresh();
		assertTrue(Files.exists(FILE));
		assertTrue(config.enabled && config.fadeIn && config.showButton && config.smoothScaling);
		assertEquals("", config.selected);
		assertEquals(MenuCanvasConfig.FitMode.COVER, config.fitMode);
		// This second fresh load reads the file the first load wrote, so it checks the defaults as
		// written to disk, not only the defaults held in memory.
		assertEquals(0.35f, loadFresh().blurStrength);
	}

	@Test
	void outOfRangeFloatsAreClampedAndFitModeIgnoresCase() throws Exception {
		// 1.7 and -0.2 lie outside the 0 to 1 range and are clamped to its ends; contain in lower
		// case still maps to CONTAIN.
		MenuCanvasConfig config = loadFrom("{\"blurStrength\": 1.7, \"darken\": -0.2, \"fitMode\": \"contain\", \"enabled\": false}");
		assertEquals(1.0f, config.blurStrength);
		assertEquals(0.0f, config.darken);
		assertEquals(MenuCanvasConfig.FitMode.CONTAIN, config.fitMode);
		assertFalse(config.enabled);
	}

	@Test
	void badValuesFallBack() throws Exception {
		// Each of these values has the wrong JSON type or matches no constant, so each field falls
		// back to its default instead of failing the load.
		MenuCanvasConfig config = loadFrom("{\"fitMode\": \"diagonal\", \"selected\": [1], \"kenBurns\": {}}");
		assertEquals(MenuCanvasConfig.FitMode.COVER, config.fitMode);
		assertEquals("", config.selected);
		assertFalse(config.kenBurns);

		// Text that is not JSON yields the full set of defaults, for example darken 0.15 and
		// enabled true.
		config = loadFrom("not json at all");
		assertEquals(0.15f, config.darken);
		assertTrue(config.enabled);
	}

	@Test
	void aSaveReadsBack() throws Exception {
		MenuCanvasConfig config = loadFresh();
		config.selected = "user:sunset.png";
		config.blurEnabled = true;
		config.blurStrength = 0.5f;
		config.fitMode = MenuCanvasConfig.FitMode.TILE;
		config.kenBurns = true;
		config.save();

		MenuCanvasConfig read = loadFresh();
		assertEquals("user:sunset.png", read.selected);
		assertTrue(read.blurEnabled && read.kenBurns);
		assertEquals(0.5f, read.blurStrength);
		assertEquals(MenuCanvasConfig.FitMode.TILE, read.fitMode);
	}

	@Test
	void fitModeCyclesAndWraps() {
		// next() steps through the constants in order, and TILE wraps back round to COVER.
		assertEquals(MenuCanvasConfig.FitMode.CONTAIN, MenuCanvasConfig.FitMode.COVER.next());
		assertEquals(MenuCanvasConfig.FitMode.COVER, MenuCanvasConfig.FitMode.TILE.next());
		assertEquals("menucanvas.fit.stretch", MenuCanvasConfig.FitMode.STRETCH.translationKey());
	}
}
