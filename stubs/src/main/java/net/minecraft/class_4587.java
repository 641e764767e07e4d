package net.minecraft;

/** Stand-in for Minecraft 1.16's MatrixStack: the stand-in draws without transforms, so it holds nothing. */
public class class_4587 {
}
