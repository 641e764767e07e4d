package dev.arena.menucanvas.client.compat;

import dev.arena.menucanvas.client.gui.MenuCanvasScreen;

import io.github.prospector.modmenu.api.ConfigScreenFactory;
import io.github.prospector.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Mod Menu compatibility: exposes this mod's config screen as a factory.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// This constructor reference fits because ConfigScreenFactory hands over the parent
		// screen, just as the title-screen button does.
		return MenuCanvasScreen::new;
	}
}
