package net.minecraft;

/** Stand-in for Minecraft 1.16's SoundInstance. */
public interface class_1113 {
	class_2960 method_4775();
}
