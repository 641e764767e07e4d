package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for Minecraft 1.16's Resource: one file found by the resource manager. */
public class class_3298 {
	private final URL url;

	class_3298(URL url) {
		this.url = url;
	}

	public InputStream method_14482() throws IOException {
		return url.openStream();
	}
}
