package io.github.prospector.modmenu;

import io.github.prospector.modmenu.api.ModMenuApi;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** Stand-in for Mod Menu: its mod list is not rebuilt; it opens the config screen of the mod that has one. */
public final class ModMenu {
	private ModMenu() {
	}

	/** Opens, over the current screen, the first config screen a "modmenu" entrypoint hands over. */
	public static void openConfigScreen(class_310 client) {
		for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
			class_437 screen = api.getModConfigScreenFactory().create(client.field_1755);
			if (screen != null) {
				client.method_1507(screen);
				return;
			}
		}
	}
}
