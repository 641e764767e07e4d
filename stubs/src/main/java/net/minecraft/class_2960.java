package net.minecraft;

import java.util.Objects;

/** Stand-in for Minecraft 1.16's Identifier: a namespace and a path. */
public class class_2960 {
	private final String namespace;
	private final String path;

	/**
	 * Nothing checks the characters here, unlike Identifier, which throws on invalid ones.
	 */
	public class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public String method_12836() {
		return namespace;
	}

	public String method_12832() {
		return path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
	}

	@Override
	public int hashCode() {
		return Objects.hash(namespace, path);
	}
}
