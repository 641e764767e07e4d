package net.minecraft;

/** Stand-in for Minecraft 1.16's LiteralText. */
public class class_2585 implements class_2561 {
	private final String string;

	public class_2585(String string) {
		this.string = string;
	}

	@Override
	public String getString() {
		// No appended siblings joined, unlike LiteralText.
		return string;
	}
}
