package net.minecraft;

/** Stand-in for Minecraft 1.16's ButtonWidget: runs its press action on a click, or on Enter/Space while focused. */
public class class_4185 extends class_339 {
	private final class_4241 onPress;

	public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	@Override
	public void method_25348(double mouseX, double mouseY) {
		onPress.method_25306(this);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (!field_22763 || !field_22764 || (keyCode != 257 && keyCode != 335 && keyCode != 32)) {
			return false;
		}
		method_25354(class_310.method_1551().method_1483());
		onPress.method_25306(this);
		return true;
	}

	/** Stand-in for ButtonWidget.PressAction. */
	public interface class_4241 {
		void method_25306(class_4185 button);
	}
}
