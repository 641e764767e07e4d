/*
 * Checks what the title screen draws for the selected background, reading the blit and fill lines
 * in the draw log. The game starts once with photo.png and an undecodable broken.png in the images
 * directory, and with a config that selects the photo. After that first render, each test resets
 * the shared config to Neon City, cover fit and no effects, then changes settings and renders.
 */
package dev.arena.menucanvas.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.arena.menucanvas.Game;
import dev.arena.menucanvas.MenuCanvas;
import dev.arena.menucanvas.client.config.MenuCanvasConfig;
import dev.arena.menucanvas.client.config.MenuCanvasConfig.FitMode;
import dev.arena.menucanvas.client.library.BackgroundLibrary;

import java.nio.file.Files;

import net.minecraft.class_1060;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The title screen draws the selected background in place of the panorama. */
class BackgroundRendererTest {
	/**
	 * Kept from the very first frame, before any test changes the config.
	 */
	private static String firstRender;

	@BeforeAll
	static void startWithAUserImageSelected() throws Exception {
		Game.clean();
		Game.png(Game.IMAGES.resolve("photo.png"), 1920, 1080);
		Files.writeString(Game.IMAGES.resolve("broken.png"), "no image");
		Files.createDirectories(Game.CONFIG.getParent());
		// Fade-in off and darken 0 leave the image alone in the first frame.
		Files.writeString(Game.CONFIG, "{\"selected\": \"user:photo.png\", \"fadeIn\": false, \"darken\": 0}");
		Game.start();
		firstRender = Game.run("render");
	}

	@BeforeEach
	void plainSettings() {
		MenuCanvasConfig config = MenuCanvasConfig.get();
		config.enabled = true;
		config.selected = "builtin:art_neon_city";
		config.fitMode = FitMode.COVER;
		config.blurEnabled = false;
		config.fadeIn = false;
		config.kenBurns = false;
		config.smoothScaling = true;
		config.darken = 0;
	}

	private static String render() {
		return Game.run("render");
	}

	@Test
	void aUserImageSelectedBeforeTheStartShowsOnTheFirstFrame() {
		assertTrue(firstRender.contains("blit menucanvas:dynamic/photo.png linear at 0,0 854x480 from 0.0,0.42"), firstRender);
		// No panorama is drawn in that first frame.
		assertFalse(firstRender.contains("panorama"));
	}

	@Test
	void fitModesMapTheImageOntoTheScreen() {
		// Cover at 854x480: 1920 × 480 / 854 ≈ 1079.16 source rows, offset by (1080 − 1079.16) / 2
		// ≈ 0.42.
		assertTrue(render().contains("at 0,0 854x480 from 0.0,0.42156982 1920x1079 of 1920x1080"));
		// A screen narrower than the image keeps the full height and crops the sides evenly.
		Game.run("resize 400 480");
		// At 400x480, 1080 × 400 / 480 = 900 source columns, offset by (1920 − 900) / 2 = 510.
		assertTrue(render().contains("at 0,0 400x480 from 510.0,0.0 900x1080 of 1920x1080"));
		Game.run("resize 854 480");

		MenuCanvasConfig.get().fitMode = FitMode.CONTAIN;
		// Contain paints black first, then scales the image to the full height: 1920 × 480 / 1080
		// ≈ 853.3, drawn 853 wide.
		assertTrue(render().contains("fill 0,0,854,480 #ff000000\nblit menucanvas:textures/backgrounds/art_neon_city.png linear at 0,0 853x480 from 0.0,0.0 1920x1080 of 1920x1080"));

		MenuCanvasConfig.get().selected = "builtin:mc_end_islands";
		MenuCanvasConfig.get().fitMode = FitMode.STRETCH;
		// Stretch maps the whole 480x270 texture onto the whole screen.
		assertTrue(render().contains("at 0,0 854x480 from 0.0,0.0 480x270 of 480x270"));

		MenuCanvasConfig.get().fitMode = FitMode.TILE;
		String tiles = render();
		// Tiles keep the native 480x270 size, so two columns and two rows cover 854x480; the
		// right-hand tiles and bottom tiles are cut to 854 − 480 = 374 and 480 − 270 = 210.
		assertEquals(4, tiles.split("blit ").length - 1);
		assertTrue(tiles.contains("at 480,0 374x270 from 0.0,0.0 374x270 of 480x270"));
		assertTrue(tiles.contains("at 480,270 374x210 from 0.0,0.0 374x210 of 480x270"));
	}

	@Test
	void pixelArtAndSmoothScalingOffDrawNearest() {
		render();
		assertTrue(render().contains("art_neon_city.png linear"));
		MenuCanvasConfig.get().smoothScaling = false;
		// With smooth scaling off, the same image is filtered nearest.
		assertTrue(render().contains("art_neon_city.png nearest"));
		MenuCanvasConfig.get().smoothScaling = true;
		MenuCanvasConfig.get().selected = "builtin:mc_cherry_village";
		render();
		// This built-in draws nearest even with smooth scaling on.
		assertTrue(render().contains("mc_cherry_village.png nearest"));
	}

	@Test
	void blurIsCachedPerRadiusUntilInvalidated() {
		class_1060 textures = class_310.method_1551().method_1531();
		MenuCanvasConfig config = MenuCanvasConfig.get();
		config.blurEnabled = true;
		config.blurStrength = 0.35f;
		// Strength 0.35 gives radius 8, and that number ends the blur texture id.
		assertEquals(8, BackgroundRenderer.blurRadius(config));
		assertTrue(render().contains("blit menucanvas:blur/builtin-003aart_neon_city_8 linear at 0,0 854x480 from 0.0,0.10"));
		// The blurred texture is 480x270, the shrunk size of the 1920x1080 image.
		assertTrue(render().contains("270 of 480x270"));

		config.blurStrength = 0.5f;
		assertTrue(render().contains("blit menucanvas:blur/builtin-003aart_neon_city_12 "));
		// A new strength builds a radius 12 texture, while the radius 8 one stays cached.
		assertNotNull(textures.method_4619(MenuCanvas.id("blur/builtin-003aart_neon_city_8")));

		BackgroundLibrary.invalidateBlur();
		// invalidateBlur releases every cached radius, and the next render builds the current one
		// again.
		assertNull(textures.method_4619(MenuCanvas.id("blur/builtin-003aart_neon_city_8")));
		assertNull(textures.method_4619(MenuCanvas.id("blur/builtin-003aart_neon_city_12")));
		assertTrue(render().contains("blur/builtin-003aart_neon_city_12"));

		// Strength 0 still blurs a little; pixel art is small enough to blur unshrunk.
		config.blurStrength = 0f;
		config.selected = "builtin:mc_end_islands";
		String pixelArt = render();
		// Even blurred, this built-in is drawn nearest although smooth scaling is on.
		assertTrue(pixelArt.contains("blur/builtin-003amc_end_islands_1 nearest at 0,0 854x480 from 0.0,0.10"), pixelArt);
	}

	@Test
	void darkenFollowsTheSettingAndTheFadeIn() {
		MenuCanvasConfig.get().darken = 0.5f;
		// Darken 0.5 becomes alpha 0x80, since 0.5 × 255 ≈ 128.
		assertTrue(render().contains("fill 0,0,854,480 #80000000"));

		MenuCanvasConfig.get().fadeIn = true;
		BackgroundRenderer.resetFade();
		String start = render();
		// At the start of the fade, opaque black covers the image and the darken fill has alpha 0,
		// so darkening grows along with the fade.
		assertTrue(start.contains("fill 0,0,854,480 #ff000000\nfill 0,0,854,480 #00000000"), start);
		String end = Game.run("wait 460", "render");
		assertFalse(end.contains("#ff000000"));
		// After wait 460 the fade has ended: there is no black cover, darken is at full strength,
		// and the canvas button follows it.
		assertTrue(end.contains("fill 0,0,854,480 #80000000\nfill 830,4,850,24 "), end);
	}

	@Test
	void kenBurnsMovesTheRegion() {
		MenuCanvasConfig.get().kenBurns = true;
		String first = render();
		String later = Game.run("wait 300", "render");
		// The source region given after from changes between frames while Ken Burns is on.
		assertNotEquals(first.substring(first.indexOf(" from ")), later.substring(later.indexOf(" from ")));
	}

	@Test
	void fallsBackToThePanorama() {
		MenuCanvasConfig config = MenuCanvasConfig.get();
		config.enabled = false;
		// With the feature disabled, the panorama is the first thing drawn.
		assertEquals("panorama\n", render().substring(0, 9));
		config.enabled = true;
		// An empty selection, a missing file and an undecodable file each fall back to the
		// panorama.
		for (String selected : new String[]{"", "user:gone.png", "user:broken.png"}) {
			config.selected = selected;
			assertTrue(render().startsWith("panorama\n"), selected);
		}
	}
}
