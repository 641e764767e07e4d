/*
 * Draws the selected menu background over the whole screen from one static render call that
 * returns whether anything was drawn. The call reads the config, resolves the texture key and size
 * (swapping in a blurred copy when blur is on), sets the texture filter, and draws it using one of
 * four fit modes. A time-based black overlay and an optional darkening fill follow. Fade timing is
 * static state shared across calls and keyed by background id, so switching backgrounds or calling
 * resetFade restarts it.
 */
package dev.arena.menucanvas.client.render;

import dev.arena.menucanvas.MenuCanvas;
import dev.arena.menucanvas.client.config.MenuCanvasConfig;
import dev.arena.menucanvas.client.library.Background;
import dev.arena.menucanvas.client.library.BackgroundLibrary;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public final class BackgroundRenderer {

    /* Helper instance through which the fill and blit calls are made. */
    private static final class_332 HELPER = new class_332() {};

    /**
     * A negative value means no fade is running; the next fadeAlpha call records the current time
     * here along with the background id.
     */
    private static long fadeStart = -1L;
    private static String fadeId = "";

    private BackgroundRenderer() {}

    /** Drop the fade animation so the next render restarts it. */
    public static void resetFade() {
        fadeStart = -1L;
    }

    /**
     * Draws the selected background across the given screen size.
     *
     * @return {@code true} if a background was drawn; {@code false} otherwise.
     */
    public static boolean render(class_4587 matrices, int screenWidth, int screenHeight) {
        MenuCanvasConfig config = MenuCanvasConfig.get();
        if (!config.enabled) {
            return false;
        }
        Background background = BackgroundLibrary.selected();
        if (background == null) {
            return false;
        }
        // A user image's size is known only once its texture is uploaded.
        BackgroundLibrary.ensureLoaded(background);
        // A null size means the image has no known dimensions yet, so nothing is drawn and false
        // is returned.
        int[] size = BackgroundLibrary.sizeOf(background);
        if (size == null) {
            return false;
        }

        class_2960 key = background.texture();
        int blurRadius = blurRadius(config);
        if (blurRadius > 0) {
            // The blurred key is always used once the radius is positive, but its size replaces
            // the original size only when it is known.
            key = BackgroundLibrary.blurred(background, blurRadius);
            int[] blurredSize = BackgroundLibrary.sizeOfBlurred(background, blurRadius);
            if (blurredSize != null) {
                size = blurredSize;
            }
        }

        /* Fade-in: a black overlay drawn over the image thins out as the
         * fade progresses. */
        float fade = fadeAlpha(config, background.id());

        int texWidth = size[0];
        int texHeight = size[1];
        // The filter is set on the same key that is drawn next, so the blurred texture gets it too
        // when blur is on.
        applyFilter(key, background, config);
        drawFitted(matrices, key, texWidth, texHeight, screenWidth, screenHeight, config);

        if (fade < 1.0F) {
            // The cover starts fully black and thins as fade rises, e.g. fade 0.5 gives alpha
            // round(127.5) = 128.
            int cover = MenuCanvas.argb(Math.round((1.0F - fade) * 255.0F), 0, 0, 0);
            HELPER.method_25294(matrices, 0, 0, screenWidth, screenHeight, cover);
        }
        if (config.darken > 0.0F) {
            // Darkening is scaled by fade so it grows in with the image, e.g. darken 0.4 at fade
            // 0.5 gives alpha round(51.0) = 51.
            int shade = MenuCanvas.argb(Math.round(config.darken * 255.0F * fade), 0, 0, 0);
            HELPER.method_25294(matrices, 0, 0, screenWidth, screenHeight, shade);
        }
        return true;
    }

    /** The effective blur pixel radius; 0 when blurring is off. */
    public static int blurRadius(MenuCanvasConfig config) {
        if (!config.blurEnabled) {
            return 0;
        }
        // The max keeps any enabled blur at least 1 pixel, e.g. strength 0.01 gives round(0.24) =
        // 0, raised to 1, while strength 0.5 gives 12.
        return Math.max(1, Math.round(config.blurStrength * MAX_BLUR_RADIUS));
    }

    /**
     * The radius produced when blurStrength is 1.
     */
    private static final int MAX_BLUR_RADIUS = 24;

    private static float fadeAlpha(MenuCanvasConfig config, String id) {
        if (!config.fadeIn) {
            return 1.0F;
        }
        long now = System.currentTimeMillis();
        if (fadeStart < 0L || !id.equals(fadeId)) {
            fadeStart = now;
            fadeId = id;
        }
        // The fade runs over 450 ms, e.g. at 225 ms t is 0.5, and t is passed to method_15363 with
        // bounds 0 and 1.
        float t = (now - fadeStart) / 450.0F;
        return class_3532.method_15363(t, 0.0F, 1.0F);
    }

    private static void applyFilter(class_2960 key, Background background, MenuCanvasConfig config) {
        class_1044 texture = class_310.method_1551().method_1531().method_4619(key);
        if (texture != null) {
            // Linear scaling is used only when smooth scaling is on and the background is not
            // marked as pixel art.
            boolean linear = config.smoothScaling && !background.pixelArt();
            texture.method_4527(linear, false);
        }
    }

    private static void drawImage(
            class_4587 matrices,
            class_2960 texture,
            int x, int y, int width, int height,
            float u, float v,
            int regionWidth, int regionHeight,
            int texWidth, int texHeight) {
        class_310.method_1551().method_1531().method_22813(texture);
        HELPER.method_25293(matrices, x, y, width, height, u, v, regionWidth, regionHeight, texWidth, texHeight);
    }

    private static void drawFitted(
            class_4587 matrices,
            class_2960 texture,
            int texWidth, int texHeight,
            int screenWidth, int screenHeight,
            MenuCanvasConfig config) {
        switch (config.fitMode) {
            case STRETCH -> drawImage(matrices, texture, 0, 0, screenWidth, screenHeight,
                    0, 0, texWidth, texHeight, texWidth, texHeight);
            case CONTAIN -> {
                // The smaller ratio keeps the whole image visible, e.g. a 100x100 image on a
                // 400x200 screen gets scale 2, is drawn at 200x200 with x = 100 and y = 0, and
                // black fills the bars.
                float scale = Math.min((float) screenWidth / texWidth, (float) screenHeight / texHeight);
                int width = Math.max(1, Math.round(texWidth * scale));
                int height = Math.max(1, Math.round(texHeight * scale));
                int x = (screenWidth - width) / 2;
                int y = (screenHeight - height) / 2;
                HELPER.method_25294(matrices, 0, 0, screenWidth, screenHeight, MenuCanvas.argb(0xFF, 0, 0, 0));
                drawImage(matrices, texture, x, y, width, height, 0, 0, texWidth, texHeight, texWidth, texHeight);
            }
            case TILE -> {
                for (int y = 0; y < screenHeight; y += texHeight) {
                    for (int x = 0; x < screenWidth; x += texWidth) {
                        // Edge tiles are cropped rather than squeezed, since the region size
                        // equals the drawn size, e.g. 64-wide tiles on a 100-wide screen give
                        // widths 64 and 36.
                        int tileWidth = Math.min(texWidth, screenWidth - x);
                        int tileHeight = Math.min(texHeight, screenHeight - y);
                        drawImage(matrices, texture, x, y, tileWidth, tileHeight,
                                0, 0, tileWidth, tileHeight, texWidth, texHeight);
                    }
                }
            }
            case COVER -> drawCover(matrices, texture, texWidth, texHeight, screenWidth, screenHeight, config);
        }
    }

    private static void drawCover(
            class_4587 matrices,
            class_2960 texture,
            int texWidth, int texHeight,
            int screenWidth, int screenHeight,
            MenuCanvasConfig config) {
        float screenAspect = (float) screenWidth / screenHeight;
        float textureAspect = (float) texWidth / texHeight;

        float regionWidth;
        float regionHeight;
        // The texture region takes the screen's aspect ratio, e.g. a 1000x1000 image on a 16:9
        // screen uses a 1000x562.5 region.
        if (textureAspect > screenAspect) {
            regionHeight = texHeight;
            regionWidth = texHeight * screenAspect;
        } else {
            regionWidth = texWidth;
            regionHeight = texWidth / screenAspect;
        }

        /* Slow zoom + drift, deterministic from wall-clock time, over a
         * 40-second loop. The zoom breathes in and out; pan wanders a margin
         * around center. The region is clamped to stay within the texture. */
        float zoom = 1.0F;
        float panX = 0.5F;
        float panY = 0.5F;
        if (config.kenBurns) {
            double t = (System.currentTimeMillis() % 40_000L) / 40_000.0 * Math.PI * 2.0;
            // The cosine term lies between 0 and 1, so zoom stays between 0.94 and 1.0, and a
            // smaller region means a closer view.
            zoom = 1.0F - 0.06F * (float) (0.5 + 0.5 * Math.cos(t));
            panX = 0.5F + 0.045F * (float) Math.sin(t);
            panY = 0.5F + 0.03F * (float) Math.cos(t * 0.7);
        }
        regionWidth = Math.min(texWidth, regionWidth * zoom);
        regionHeight = Math.min(texHeight, regionHeight * zoom);

        float maxU = texWidth - regionWidth;
        float maxV = texHeight - regionHeight;
        // With pan 0.5 the region is centred, e.g. maxV 437.5 gives v 218.75; the Math.max keeps
        // the upper bound from going negative.
        float u = class_3532.method_15363(maxU * panX, 0.0F, Math.max(0.0F, maxU));
        float v = class_3532.method_15363(maxV * panY, 0.0F, Math.max(0.0F, maxV));
        drawImage(matrices, texture, 0, 0, screenWidth, screenHeight,
                u, v, Math.max(1, Math.round(regionWidth)), Math.max(1, Math.round(regionHeight)),
                texWidth, texHeight);
    }
}
