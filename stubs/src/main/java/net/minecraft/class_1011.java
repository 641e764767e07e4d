package net.minecraft;

/** Stand-in for Minecraft 1.16's NativeImage: real pixels (ABGR ints) kept on the Java heap. */
public final class class_1011 implements AutoCloseable {
	private final int width;
	private final int height;
	private int[] pixels;

	public class_1011(int width, int height, boolean useStb) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	public int method_4307() {
		return width;
	}

	public int method_4323() {
		return height;
	}

	public int method_4315(int x, int y) {
		return allocated()[y * width + x];
	}

	public void method_4305(int x, int y, int color) {
		allocated()[y * width + x] = color;
	}

	private int[] allocated() {
		if (pixels == null) {
			throw new IllegalStateException("Image is not allocated.");
		}
		return pixels;
	}

	/** Frees the pixels; a second call does nothing. */
	@Override
	public void close() {
		pixels = null;
	}
}
