package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/**
 * Stand-in for Minecraft 1.16's Screen: its buttons, their drawing, and the mouse and keys routed to them
 * (Tab moves the focus, Enter/Space go to the focused button, Escape closes).
 */
public abstract class class_437 extends class_332 {
	protected final class_2561 field_22785;
	/** The buttons, in the order they were added; Fabric API's Screens.getButtons hands out this list. */
	public final List<class_339> field_22791 = new ArrayList<>();
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789;
	public int field_22790;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Sets the size, rebuilds the widgets, then fires Fabric API's AFTER_INIT. */
	public void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		field_22791.clear();
		method_25426();
		ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
	}

	public void method_25410(class_310 client, int width, int height) {
		method_25423(client, width, height);
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_25411(T button) {
		field_22791.add(button);
		return button;
	}

	public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
		for (class_339 button : field_22791) {
			button.method_25394(matrices, mouseX, mouseY, delta);
		}
	}

	/** The rotating panorama of the title screen. */
	public void method_57728(class_4587 matrices, float delta) {
		System.out.println("panorama");
	}

	public void method_25420(class_4587 matrices) {
		method_25433(matrices, 0);
	}

	/** The plain dark background of menus. */
	public void method_25433(class_4587 matrices, int vOffset) {
		method_25294(matrices, 0, 0, field_22789, field_22790, 0xFF404040);
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_339 widget : field_22791) {
			if (widget.method_25402(mouseX, mouseY, button)) {
				return true;
			}
		}
		return false;
	}

	public boolean method_25406(double mouseX, double mouseY, int button) {
		for (class_339 widget : field_22791) {
			if (widget.method_25405(mouseX, mouseY)) {
				return widget.method_25406(mouseX, mouseY, button);
			}
		}
		return false;
	}

	public boolean method_25401(double mouseX, double mouseY, double amount) {
		return false;
	}

	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) {
			method_25419();
			return true;
		}
		if (keyCode == 258) {
			focusNext();
			return true;
		}
		for (class_339 widget : field_22791) {
			if (widget.focused) {
				return widget.method_25404(keyCode, scanCode, modifiers);
			}
		}
		return false;
	}

	/** Moves the keyboard focus to the next active, visible button, wrapping around. */
	private void focusNext() {
		int current = -1;
		for (int i = 0; i < field_22791.size(); i++) {
			if (field_22791.get(i).focused) {
				current = i;
				field_22791.get(i).focused = false;
			}
		}
		for (int step = 1; step <= field_22791.size(); step++) {
			class_339 next = field_22791.get((current + step) % field_22791.size());
			if (next.field_22763 && next.field_22764) {
				next.focused = true;
				return;
			}
		}
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}
}
