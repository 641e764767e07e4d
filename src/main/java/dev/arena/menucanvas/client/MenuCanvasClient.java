package dev.arena.menucanvas.client;

import dev.arena.menucanvas.client.config.MenuCanvasConfig;
import dev.arena.menucanvas.client.gui.CanvasIconButton;
import dev.arena.menucanvas.client.gui.MenuCanvasScreen;
import dev.arena.menucanvas.client.library.BackgroundLibrary;
import dev.arena.menucanvas.client.render.BackgroundRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_442;

/**
 * Client entrypoint: loads the config and background library, and adds the
 * canvas button to the title screen.
 */
@Environment(EnvType.CLIENT)
public class MenuCanvasClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Forces the config to load before any screen reads it; on first launch this also writes
		// the default file.
		MenuCanvasConfig.get();
		BackgroundLibrary.init();

		// Fires for every screen; only the title screen is handled.
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			// AFTER_INIT can run more than once for the same screen, so everything below runs
			// again each time.
			if (screen instanceof class_442) {
				// Restart the fade-in each time the title screen is reopened.
				BackgroundRenderer.resetFade();

				if (MenuCanvasConfig.get().showButton) {
					// Small canvas icon anchored to the top-right corner.
					CanvasIconButton button = new CanvasIconButton(
						scaledWidth - CanvasIconButton.SIZE - 4,
						4,
						btn -> client.method_1507(new MenuCanvasScreen(screen))
					);
					Screens.getButtons(screen).add(button);
				}
			}
		});
	}
}
