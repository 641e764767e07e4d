package net.minecraft;

/** Stand-in for Minecraft 1.16's TitleScreen: its panorama, then its buttons. */
public class class_442 extends class_437 {
	public class_442() {
		super(new class_2588("narrator.screen.title"));
	}

	@Override
	public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
		method_57728(matrices, delta);
		super.method_25394(matrices, mouseX, mouseY, delta);
	}
}
