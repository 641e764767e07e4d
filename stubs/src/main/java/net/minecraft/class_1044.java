package net.minecraft;

/** Stand-in for Minecraft 1.16's AbstractTexture: no GPU upload, it records the filter the draw log shows. */
public class class_1044 implements AutoCloseable {
	boolean bilinear;

	public void method_4527(boolean bilinear, boolean mipmap) {
		this.bilinear = bilinear;
	}

	@Override
	public void close() {
	}
}
