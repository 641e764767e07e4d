package dev.arena.menucanvas.client.library;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;

/**
 * Decodes image files into NativeImages, and makes the small blurred copies
 * that {@link BackgroundLibrary} registers.
 */
@Environment(EnvType.CLIENT)
public final class ImageLoader {

    /** Longest side of the copy that blurring works on. */
    private static final int BLUR_MAX_SIDE = 480;

    private ImageLoader() {
    }

    /** Whether the name ends in .png, .jpg or .jpeg, in any case. */
    public static boolean isSupportedExtension(String fileName) {
        String lower = fileName.toLowerCase(Locale.ROOT);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    public static class_1011 load(Path path) throws IOException {
        try (InputStream stream = Files.newInputStream(path)) {
            return load(stream);
        }
    }

    /** @throws IOException when the bytes are no image that javax.imageio can decode */
    public static class_1011 load(InputStream stream) throws IOException {
        BufferedImage decoded = ImageIO.read(stream);
        if (decoded == null) {
            throw new IOException("Not a readable image");
        }
        class_1011 image = new class_1011(decoded.getWidth(), decoded.getHeight(), false);
        for (int y = 0; y < decoded.getHeight(); y++) {
            for (int x = 0; x < decoded.getWidth(); x++) {
                // ImageIO gives ARGB; NativeImage holds ABGR, so red and blue swap places.
                int argb = decoded.getRGB(x, y);
                image.method_4305(x, y, (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16);
            }
        }
        return image;
    }

    /**
     * A copy whose longer side is at most {@link #BLUR_MAX_SIDE}, each pixel the
     * average of the area it covers; an image already that small is returned itself.
     */
    public static class_1011 shrinkForBlur(class_1011 source) {
        int width = source.method_4307();
        int height = source.method_4323();
        int longer = Math.max(width, height);
        if (longer <= BLUR_MAX_SIDE) {
            return source;
        }
        int smallWidth = Math.max(1, Math.round((float) width * BLUR_MAX_SIDE / longer));
        int smallHeight = Math.max(1, Math.round((float) height * BLUR_MAX_SIDE / longer));
        class_1011 small = new class_1011(smallWidth, smallHeight, false);
        for (int y = 0; y < smallHeight; y++) {
            int y0 = y * height / smallHeight;
            int y1 = Math.max(y0 + 1, (y + 1) * height / smallHeight);
            for (int x = 0; x < smallWidth; x++) {
                int x0 = x * width / smallWidth;
                int x1 = Math.max(x0 + 1, (x + 1) * width / smallWidth);
                long[] sum = new long[4];
                for (int sy = y0; sy < y1; sy++) {
                    for (int sx = x0; sx < x1; sx++) {
                        add(sum, source.method_4315(sx, sy));
                    }
                }
                small.method_4305(x, y, average(sum, (x1 - x0) * (y1 - y0)));
            }
        }
        return small;
    }

    /** A new image, box-blurred with the given radius: a horizontal pass, then a vertical one. */
    public static class_1011 blur(class_1011 image, int radius) {
        int width = image.method_4307();
        int height = image.method_4323();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = image.method_4315(x, y);
            }
        }
        pixels = boxPass(pixels, height, width, width, 1, radius);
        pixels = boxPass(pixels, width, height, 1, width, radius);
        class_1011 blurred = new class_1011(width, height, false);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                blurred.method_4305(x, y, pixels[y * width + x]);
            }
        }
        return blurred;
    }

    /**
     * Averages each pixel with the {@code radius} pixels before and after it along
     * its line; past the edge, the edge pixel counts again.
     */
    private static int[] boxPass(int[] in, int lines, int length, int lineStride, int step, int radius) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStride;
            for (int i = 0; i < length; i++) {
                long[] sum = new long[4];
                for (int k = -radius; k <= radius; k++) {
                    add(sum, in[base + Math.max(0, Math.min(length - 1, i + k)) * step]);
                }
                out[base + i * step] = average(sum, 2 * radius + 1);
            }
        }
        return out;
    }

    private static void add(long[] sum, int color) {
        for (int channel = 0; channel < 4; channel++) {
            sum[channel] += color >>> (channel * 8) & 0xFF;
        }
    }

    private static int average(long[] sum, int count) {
        int color = 0;
        for (int channel = 0; channel < 4; channel++) {
            color |= (int) (sum[channel] / count) << (channel * 8);
        }
        return color;
    }
}
