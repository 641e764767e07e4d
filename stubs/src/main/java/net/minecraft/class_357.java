package net.minecraft;

/** Stand-in for Minecraft 1.16's SliderWidget: a 0..1 value taken from the mouse x over its width. */
public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	@Override
	public void method_25348(double mouseX, double mouseY) {
		double old = field_22753;
		field_22753 = class_3532.method_15350((mouseX - field_22760) / field_22758, 0.0, 1.0);
		if (old != field_22753) {
			method_25344();
		}
		method_25346();
	}

	protected abstract void method_25346();

	protected abstract void method_25344();
}
