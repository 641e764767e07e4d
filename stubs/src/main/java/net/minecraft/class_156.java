package net.minecraft;

import java.io.File;

/** Stand-in for Minecraft 1.16's Util: no desktop here, so opening a file or folder is printed. */
public final class class_156 {
	private class_156() {
	}

	public static class_158 method_668() {
		return class_158.field_1133;
	}

	/** Stand-in for Util.OperatingSystem. */
	public enum class_158 {
		field_1133;

		public void method_672(File file) {
			System.out.println("open " + file.getPath());
		}
	}
}
