package net.minecraft;

/** Stand-in for Minecraft 1.16's AbstractButtonWidget: bounds, message, active/visible, mouse and keys. */
public abstract class class_339 extends class_332 {
	public int field_22760;
	public int field_22761;
	protected int field_22758;
	protected int field_22759;
	public boolean field_22763 = true;
	public boolean field_22764 = true;
	/** Keyboard focus, moved by Tab. */
	protected boolean focused;
	private class_2561 message;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		this.field_22760 = x;
		this.field_22761 = y;
		this.field_22758 = width;
		this.field_22759 = height;
		this.message = message;
	}

	/**
	 * Unlike Minecraft, no hovered state is worked out from the mouse before drawing.
	 */
	public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
		if (field_22764) {
			method_25359(matrices, mouseX, mouseY, delta);
		}
	}

	public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
		System.out.printf("button \"%s\" at %d,%d %dx%d%s%n", message.getString(), field_22760, field_22761,
				field_22758, field_22759, field_22763 ? "" : " inactive");
	}

	public void method_25348(double mouseX, double mouseY) {
	}

	public void method_25357(double mouseX, double mouseY) {
	}

	public boolean method_25405(double mouseX, double mouseY) {
		return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761
				&& mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (button != 0 || !method_25405(mouseX, mouseY)) {
			return false;
		}
		method_25354(class_310.method_1551().method_1483());
		method_25348(mouseX, mouseY);
		return true;
	}

	public boolean method_25406(double mouseX, double mouseY, int button) {
		if (button != 0) {
			return false;
		}
		method_25357(mouseX, mouseY);
		return true;
	}

	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	/**
	 * This stub has no changeFocus to set focused, unlike Minecraft's, which flips it when the
	 * widget is active and visible.
	 */
	public boolean method_25370() {
		return focused;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void method_25354(class_1144 soundManager) {
		soundManager.method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
	}
}
