/*
 * Tests the image loader's helpers on small images built in memory. It covers extension checks,
 * decoding with red and blue swapped, shrinking before blur, and the two-pass box blur.
 */
package dev.arena.menucanvas.client.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;

import org.junit.jupiter.api.Test;

class ImageLoaderTest {

    /**
     * Fills every pixel with one colour given in ABGR order, the order that load writes and
     * method_4315 reads back.
     */
    private static class_1011 image(int width, int height, int abgr) {
        class_1011 image = new class_1011(width, height, false);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.method_4305(x, y, abgr);
            }
        }
        return image;
    }

    @Test
    void extensions() {
        assertTrue(ImageLoader.isSupportedExtension("a.png"));
        assertTrue(ImageLoader.isSupportedExtension("My Photo.JPG"));
        assertTrue(ImageLoader.isSupportedExtension("b.Jpeg"));
        assertFalse(ImageLoader.isSupportedExtension("c.gif"));
        // The extension must end the name, so .png followed by .txt fails, and a bare png with no
        // dot fails too.
        assertFalse(ImageLoader.isSupportedExtension("d.png.txt"));
        assertFalse(ImageLoader.isSupportedExtension("png"));
    }

    @Test
    void loadDecodesIntoAbgrPixels() throws IOException {
        BufferedImage red = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // Only pixel 1,1 is set, to opaque red; every other pixel stays 0.
        red.setRGB(1, 1, 0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(red, "png", png);

        class_1011 image = ImageLoader.load(new ByteArrayInputStream(png.toByteArray()));
        assertEquals(3, image.method_4307());
        assertEquals(2, image.method_4323());
        // ARGB 0xFFFF0000 keeps alpha and green, and its red byte moves to the low byte:
        // 0xFF0000FF.
        assertEquals(0xFF0000FF, image.method_4315(1, 1));
        // A fully transparent black pixel stays 0 through the swap.
        assertEquals(0, image.method_4315(0, 0));
    }

    @Test
    void loadRejectsBytesThatAreNoImage() {
        assertThrows(IOException.class, () -> ImageLoader.load(new ByteArrayInputStream("not an image".getBytes())));
    }

    @Test
    void shrinkBoundsTheLongerSideAndAverages() {
        class_1011 small = image(100, 50, 0xFF112233);
        // 100x50 is within 480 on both sides, so the very same object comes back.
        assertSame(small, ImageLoader.shrinkForBlur(small));

        class_1011 big = image(1920, 1080, 0xFF112233);
        class_1011 shrunk = ImageLoader.shrinkForBlur(big);
        // For 1920x1080, 1920 × 480 / 1920 = 480 and 1080 × 480 / 1920 = 270; a flat colour
        // averages to itself.
        assertEquals(480, shrunk.method_4307());
        assertEquals(270, shrunk.method_4323());
        assertEquals(0xFF112233, shrunk.method_4315(200, 100));

        class_1011 tall = ImageLoader.shrinkForBlur(image(500, 1000, 0));
        // For 500x1000 the height is the longer side, so the width becomes 500 × 480 / 1000 = 240.
        assertEquals(240, tall.method_4307());
        assertEquals(480, tall.method_4323());
    }

    @Test
    void blurSpreadsALineAndKeepsFlatAreas() {
        class_1011 image = image(9, 9, 0xFF000000);
        for (int y = 0; y < 9; y++) {
            // A white column at x 4 on black.
            image.method_4305(4, y, 0xFFFFFFFF);
        }
        class_1011 blurred = ImageLoader.blur(image, 1);
        assertNotSame(image, blurred);
        // The source keeps its white, because blur writes a new image.
        assertEquals(0xFFFFFFFF, image.method_4315(4, 4));
        // 255 spread over 3 pixels in the row, with no change down the column.
        assertEquals(0xFF555555, blurred.method_4315(3, 4));
        // The top row matches, because the vertical pass averages equal values down each column,
        // counting the clamped edge again.
        assertEquals(0xFF555555, blurred.method_4315(4, 0));
        // Column 0 is four away from the line, outside radius 1, so it stays black.
        assertEquals(0xFF000000, blurred.method_4315(0, 4));
    }
}
