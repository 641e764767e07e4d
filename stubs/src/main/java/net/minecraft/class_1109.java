package net.minecraft;

/** Stand-in for Minecraft 1.16's PositionedSoundInstance. */
public class class_1109 implements class_1113 {
	private final class_2960 id;

	private class_1109(class_2960 id) {
		this.id = id;
	}

	/** A sound that is heard the same wherever the player is, like a UI click. */
	public static class_1109 method_4758(class_3414 sound, float pitch) {
		return new class_1109(sound.method_14833());
	}

	@Override
	public class_2960 method_4775() {
		return id;
	}
}
