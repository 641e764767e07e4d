package net.minecraft;

/** Stand-in for Minecraft 1.16's SoundEvents: the one sound the mod plays. */
public final class class_3417 {
	public static final class_3414 field_15015 = new class_3414(new class_2960("minecraft", "ui.button.click"));

	private class_3417() {
	}
}
