package net.minecraft;

import java.io.FileNotFoundException;
import java.net.URL;

/** Stand-in for Minecraft 1.16's ResourceManager: reads {@code assets/<namespace>/<path>} from the class path. */
public class class_3300 {
	public class_3298 method_14486(class_2960 id) throws FileNotFoundException {
		URL url = ClassLoader.getSystemResource("assets/" + id.method_12836() + "/" + id.method_12832());
		if (url == null) {
			throw new FileNotFoundException(id.toString());
		}
		return new class_3298(url);
	}
}
