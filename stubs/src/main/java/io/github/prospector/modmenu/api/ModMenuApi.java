package io.github.prospector.modmenu.api;

/** Stand-in for Mod Menu's "modmenu" entrypoint type. */
public interface ModMenuApi {
	default ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> null;
	}
}
