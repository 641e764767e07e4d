package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.16's TextureManager: a real map of textures and the one bound for drawing. */
public class class_1060 {
	private final Map<class_2960, class_1044> textures = new HashMap<>();
	private final class_3300 resources;
	/** The texture the next blit samples. */
	class_2960 bound;

	public class_1060(class_3300 resources) {
		this.resources = resources;
	}

	/** Binds a texture; one not registered yet is loaded from the resources first. */
	public void method_22813(class_2960 id) {
		if (!textures.containsKey(id)) {
			try (InputStream stream = resources.method_14486(id).method_14482()) {
				stream.readAllBytes();
			} catch (IOException e) {
				System.err.println("Failed to load texture " + id + ": " + e);
			}
			textures.put(id, new class_1044());
		}
		bound = id;
	}

	public class_1044 method_4619(class_2960 id) {
		return textures.get(id);
	}

	public void method_4616(class_2960 id, class_1044 texture) {
		textures.put(id, texture);
	}

	public void method_4615(class_2960 id) {
		class_1044 texture = textures.remove(id);
		if (texture != null) {
			texture.close();
		}
	}
}
