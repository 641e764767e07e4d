package net.minecraft;

/** Stand-in for Minecraft 1.16's DrawableHelper: each draw call prints one line of the draw log. */
public abstract class class_332 {
	/**
	 * Matrices are ignored in every call, so logged coordinates skip any pushed transform that
	 * Minecraft would apply.
	 */
	public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
		System.out.printf("fill %d,%d,%d,%d #%08x%n", x1, y1, x2, y2, color);
	}

	public static void method_25293(class_4587 matrices, int x, int y, int width, int height, float u, float v,
			int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
		class_1060 textures = class_310.method_1551().method_1531();
		class_1044 texture = textures.method_4619(textures.bound);
		System.out.printf("blit %s %s at %d,%d %dx%d from %s,%s %dx%d of %dx%d%n", textures.bound,
				texture != null && texture.bilinear ? "linear" : "nearest", x, y, width, height, u, v,
				regionWidth, regionHeight, textureWidth, textureHeight);
	}

	public static void method_27535(class_4587 matrices, class_327 textRenderer, class_2561 text, int x, int y, int color) {
		System.out.printf("text \"%s\" at %d,%d #%08x%n", text.getString(), x, y, color);
	}
}
