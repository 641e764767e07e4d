package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

/**
 * Stand-in for Minecraft 1.16's Window: a hidden GLFW window whose OpenGL context is current on the client
 * thread (the mod calls GL11 directly), at GUI scale 1.
 */
public class class_1041 {
	private int width;
	private int height;

	public class_1041(int width, int height) {
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("GLFW could not start: is there a display?");
		}
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
		long handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0L, 0L);
		if (handle == 0L) {
			throw new IllegalStateException("GLFW could not create a window");
		}
		GLFW.glfwMakeContextCurrent(handle);
		GL.createCapabilities();
		resize(width, height);
	}

	/** Sets the framebuffer size, as the player's resize of the window does. */
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public double method_4495() {
		return 1.0;
	}

	public int method_4506() {
		return height;
	}

	public int method_4486() {
		return (int) (width / method_4495());
	}

	public int method_4502() {
		return (int) (height / method_4495());
	}
}
