/*
 * Slider whose label shows its current value as a rounded percent. Each value change is passed to
 * onChange, and a mouse release also runs onCommit when one was given.
 */
package dev.arena.menucanvas.client.gui;

import dev.arena.menucanvas.MenuCanvas;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_357;

/**
 * A Minecraft-native slider for the blur-strength option: live percent
 * readout and instant feedback via {@link #method_25344()}.
 */
@Environment(EnvType.CLIENT)
public class BlurSliderWidget extends class_357 {
	private final String translationKey;
	private final Consumer<Float> onChange;
	private final Runnable onCommit;

	public BlurSliderWidget(int x, int y, int width, int height, String translationKey,
		float initialValue, Consumer<Float> onChange, Runnable onCommit) {
		super(x, y, width, height, MenuCanvas.literal(""), initialValue);
		this.translationKey = translationKey;
		this.onChange = onChange;
		this.onCommit = onCommit;
		// Called once here so the label shows the initial value at once, since the base
		// constructor only gets empty text.
		this.method_25346();
	}

	@Override
	protected void method_25346() {
		// Example: a value of 0.354 becomes 35.4, rounds to 35 and is passed in as "35%".
		this.method_25355(MenuCanvas.translatable(this.translationKey, Math.round(this.field_22753 * 100) + "%"));
	}

	@Override
	protected void method_25344() {
		this.onChange.accept((float) this.field_22753);
	}

	/** Called when the mouse is released. */
	@Override
	public void method_25357(double mouseX, double mouseY) {
		super.method_25357(mouseX, mouseY);
		// onCommit may be null, but onChange is called without a null check.
		if (this.onCommit != null) {
			this.onCommit.run();
		}
	}
}
