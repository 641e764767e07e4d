package net.minecraft;

/** Stand-in for Minecraft 1.16's SoundManager: no audio device here, so each sound played is printed. */
public class class_1144 {
	public void method_4873(class_1113 sound) {
		System.out.println("sound " + sound.method_4775());
	}
}
