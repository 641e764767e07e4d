package dev.arena.menucanvas.client.gui;

import dev.arena.menucanvas.MenuCanvas;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;

/**
 * Small canvas-icon button for the title screen. The icon is a tiny
 * scenic-photo glyph drawn from rectangles so no item/icon mapping is needed.
 */
@Environment(EnvType.CLIENT)
public class CanvasIconButton extends class_339 {
	public static final int SIZE = 20;

	/** Carrier for the static fill helpers used while drawing (not render state). */
	private static final class_332 HELPER = new class_332() { };

	private final Consumer<CanvasIconButton> onPress;

	public CanvasIconButton(int x, int y, Consumer<CanvasIconButton> onPress) {
		super(x, y, SIZE, SIZE, MenuCanvas.translatable("menucanvas.button.open"));
		this.onPress = onPress;
	}

	@Override
	public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
		int x = this.field_22760;
		int y = this.field_22761;
		// Right and bottom edges are exclusive. Keyboard focus also counts as hovered, so a
		// focused button gets the bright colors.
		boolean hovered = (mouseX >= x && mouseX < x + this.field_22758 && mouseY >= y && mouseY < y + this.field_22759) || this.method_25370();

		// Dark translucent backing with a light outline; brightens on hover.
		int bg = hovered ? MenuCanvas.argb(200, 60, 60, 68) : MenuCanvas.argb(150, 20, 20, 24);
		int border = hovered ? MenuCanvas.argb(255, 235, 235, 245) : MenuCanvas.argb(190, 140, 140, 150);
		HELPER.method_25294(matrices, x, y, x + this.field_22758, y + this.field_22759, bg);
		// The border is drawn after the backing so the translucent fill does not cover it.
		drawBorder(matrices, x, y, this.field_22758, this.field_22759, border);

		drawIcon(matrices, x, y, hovered);
	}

	private void drawBorder(class_4587 matrices, int x, int y, int width, int height, int color) {
		HELPER.method_25294(matrices, x, y, x + width, y + 1, color); // top
		HELPER.method_25294(matrices, x, y + height - 1, x + width, y + height, color); // bottom
		// The side strips skip the top and bottom rows so translucent corners are not blended
		// twice.
		HELPER.method_25294(matrices, x, y + 1, x + 1, y + height - 1, color); // left
		HELPER.method_25294(matrices, x + width - 1, y + 1, x + width, y + height - 1, color); // right
	}

	/** Draws a small framed landscape-photo glyph inside the button. */
	private void drawIcon(class_4587 matrices, int x, int y, boolean hovered) {
		// With SIZE 20 the photo area is 12x10 (x+4..x+16, y+5..y+15), and the frame drawn 1px
		// outside it is 14x12.
		int left = x + 4;
		int top = y + 5;
		int right = x + this.field_22758 - 4;
		int bottom = y + this.field_22759 - 5;

		int frame = hovered ? MenuCanvas.argb(255, 255, 255, 255) : MenuCanvas.argb(230, 215, 215, 225);
		int sky = hovered ? MenuCanvas.argb(255, 96, 170, 240) : MenuCanvas.argb(220, 78, 140, 200);
		int hill = hovered ? MenuCanvas.argb(255, 104, 200, 120) : MenuCanvas.argb(220, 84, 165, 100);
		int sun = MenuCanvas.argb(255, 255, 220, 110);

		HELPER.method_25294(matrices, left, top, right, bottom, sky); // photo area
		// Layers are drawn back to front: sky, then ground and bumps on top, then the sun.
		HELPER.method_25294(matrices, left, bottom - 3, right, bottom, hill); // ground band
		HELPER.method_25294(matrices, left + 2, bottom - 5, left + 6, bottom - 3, hill); // hill bump
		HELPER.method_25294(matrices, right - 5, bottom - 4, right - 1, bottom - 3, hill); // far hill bump
		HELPER.method_25294(matrices, right - 4, top + 1, right - 2, top + 3, sun); // sun

		// The frame sits one pixel outside the photo area and is drawn last, so no layer covers
		// it.
		drawBorder(matrices, left - 1, top - 1, right - left + 2, bottom - top + 2, frame);
	}

	@Override
	public void method_25348(double mouseX, double mouseY) {
		this.onPress.accept(this);
	}

	/** Support keyboard (tab focus + enter/space) like a vanilla button. */
	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Key presses are ignored unless both of these flags are set.
		if (this.field_22763 && this.field_22764) {
			if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_SPACE) {
				this.method_25354(class_310.method_1551().method_1483());
				this.onPress.accept(this);
				return true;
			}
		}
		// Other keys return false so the screen can still handle them.
		return false;
	}
}
