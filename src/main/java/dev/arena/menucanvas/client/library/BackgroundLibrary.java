package dev.arena.menucanvas.client.library;

import dev.arena.menucanvas.MenuCanvas;
import dev.arena.menucanvas.client.config.MenuCanvasConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * The set of backgrounds MenuCanvas knows about.
 *
 * Built-in images are a small fixed list referenced by stable resource path —
 * never enumerated from the jar. User images are discovered from
 * {@code <gameDir>/menucanvas/} and uploaded on demand.
 *
 * User textures are registered under a generated identifier that is *never*
 * written to disk and is released as soon as the background is deleted.
 */
@Environment(EnvType.CLIENT)
public final class BackgroundLibrary {

    /**
     * Bundled images, ordered as shown in the picker.
     *
     * A leading {@code mc_} marks a pixel-art source, see {@link Background#pixelArt()}.
     */
    private static final String[] BUILTIN = {
            "mc_sunset_plains",
            "mc_amethyst_cave",
            "mc_nether_fortress",
            "mc_end_islands",
            "mc_cherry_village",
            "art_aurora_peaks",
            "art_neon_city",
            "art_deep_space",
            "art_gradient_waves",
            "art_lofi_room"
    };

    /** Filename prefix marking a source that must be displayed with crisp pixels. */
    private static final String PIXEL_ART_PREFIX = "mc_";

    /**
     * Resolved once, when the class loads.
     */
    public static final Path USER_DIR = FabricLoader.getInstance().getGameDir().resolve("menucanvas");

    private static final Map<String, Background> BACKGROUNDS = new HashMap<>();
    private static final List<Background> ORDERED = new ArrayList<>();

    /** Uploaded textures, keyed by background id for user images and by blur key for blurred copies. */
    private static final Map<String, class_1043> UPLOADED = new HashMap<>();

    /** Blurred renderings, keyed by {@code "<id>@<radius>"}. */
    private static final Map<String, class_2960> BLUR_CACHE = new HashMap<>();

    /** Intrinsic size per background or blur key, populated on first load. */
    private static final Map<String, int[]> SIZES = new HashMap<>();

    private static boolean initialised;

    private BackgroundLibrary() {
    }

    /** Builds the built-in list, then scans the user directory. Idempotent. */
    public static void init() {
        if (initialised) {
            return;
        }
        // Set before reload, so a failed scan is not retried by init. reload can still be called
        // directly.
        initialised = true;
        reload();
    }

    /**
     * Rebuilds the background list from disk, releasing all uploaded textures
     * first.
     */
    public static void reload() {
        // Must run before BACKGROUNDS.clear(), because clearUserTextures looks up each uploaded id
        // in BACKGROUNDS to unregister its texture.
        clearUserTextures();
        BACKGROUNDS.clear();
        ORDERED.clear();
        // Built-in sizes are re-read lazily by sizeOf. User sizes return only after ensureLoaded
        // uploads again.
        SIZES.clear();

        for (String name : BUILTIN) {
            String id = "builtin:" + name;
            Background background = new Background(
                    id,
                    MenuCanvas.translatable("menucanvas.bg." + name),
                    MenuCanvas.id("textures/backgrounds/" + name + ".png"),
                    null,
                    name.startsWith(PIXEL_ART_PREFIX)
            );
            BACKGROUNDS.put(id, background);
            ORDERED.add(background);
        }

        loadUserImages();
    }

    /**
     * Scans {@link #USER_DIR} and appends every recognisable image. Files are
     * sorted case-insensitively so the list is stable across restarts.
     */
    private static void loadUserImages() {
        try {
            Files.createDirectories(USER_DIR);
        } catch (IOException e) {
            MenuCanvas.LOGGER.error("[MenuCanvas] Could not create {}", USER_DIR, e);
            return;
        }

        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(USER_DIR)) {
            for (Path path : stream) {
                if (Files.isRegularFile(path) && ImageLoader.isSupportedExtension(path.getFileName().toString())) {
                    files.add(path);
                }
            }
        } catch (IOException e) {
            MenuCanvas.LOGGER.error("[MenuCanvas] Could not list {}", USER_DIR, e);
            return;
        }

        // Case-insensitive comparison, so "b.png" sorts between "A.png" and "C.png".
        files.sort((a, b) -> a.getFileName().toString().compareToIgnoreCase(b.getFileName().toString()));

        for (Path path : files) {
            String fileName = path.getFileName().toString();
            // The id keeps the exact filename, including case and extension. The texture id is
            // sanitised: "My Sunset.png" becomes dynamic/-004dy-0020sunset.png.
            String id = "user:" + fileName;
            Background background = new Background(
                    id,
                    MenuCanvas.literal(stripExtension(fileName)),
                    MenuCanvas.id("dynamic/" + sanitise(fileName)),
                    path,
                    false
            );
            BACKGROUNDS.put(id, background);
            ORDERED.add(background);
        }
    }

    public static List<Background> all() {
        // A snapshot: later reloads do not change a list already handed out.
        return Collections.unmodifiableList(new ArrayList<>(ORDERED));
    }

    public static Background byId(String id) {
        return BACKGROUNDS.get(id);
    }

    /** The background currently shown by both menus, or {@code null} for the vanilla fallback. */
    public static Background selected() {
        MenuCanvasConfig config = MenuCanvasConfig.get();
        // Null, an empty string and an id no longer in the map, such as a deleted file, all yield
        // the vanilla fallback.
        return config.selected == null || config.selected.isEmpty() ? null : BACKGROUNDS.get(config.selected);
    }

    /**
     * Declared size of a built-in PNG, from its IHDR chunk.
     *
     * Read without decoding: the header sits in the first 24 bytes, so this
     * costs one tiny read rather than decompressing the image into memory
     * just to learn its dimensions.
     *
     * @return {@code [width, height]}, or {@code null} for user images or unreadable headers
     */
    private static int[] readPngSize(Background background) {
        if (background.isUser()) {
            return null;
        }
        try {
            class_3298 resource = class_310.method_1551().method_1478().method_14486(background.texture());
            try (InputStream stream = resource.method_14482()) {
                byte[] header = readAll(stream, 24);
                // The 24 bytes are the 8-byte signature, the 4-byte chunk length, the 4-byte
                // "IHDR" type, then width and height. Each is a big-endian int: bytes 00 00 07 80
                // give 1920.
                if (header.length >= 24
                        && (header[0] & 0xFF) == 0x89 && header[1] == 'P') {
                    int width = (header[16] & 0xFF) << 24 | (header[17] & 0xFF) << 16
                            | (header[18] & 0xFF) << 8 | (header[19] & 0xFF);
                    int height = (header[20] & 0xFF) << 24 | (header[21] & 0xFF) << 16
                            | (header[22] & 0xFF) << 8 | (header[23] & 0xFF);
                    // A value with the top bit set becomes a negative int, so this also rejects
                    // it.
                    if (width > 0 && height > 0) {
                        return new int[]{width, height};
                    }
                }
            }
        } catch (IOException e) {
            MenuCanvas.LOGGER.warn("[MenuCanvas] Could not read png header {}", background.texture(), e);
        }
        return null;
    }

    /**
     * Size of the renderable texture actually bound: the blurred resource when
     * one exists, otherwise the original. A blurred texture can be down-scaled,
     * so it has different dimensions.
     */
    public static int[] sizeOfBlurred(Background background, int blurStrength) {
        int[] blurred = SIZES.get(background.id() + "@" + blurStrength);
        return blurred != null ? blurred : sizeOf(background);
    }

    public static int[] sizeOf(Background background) {
        int[] size = SIZES.get(background.id());
        // Only built-ins are measured here. User sizes stay null until ensureLoaded has decoded
        // the file.
        if (size == null && background.isBuiltin()) {
            size = readPngSize(background);
            if (size != null) {
                // A failed read is not cached, so the header is read again on the next call.
                SIZES.put(background.id(), size);
            }
        }
        return size;
    }

    /**
     * Reads up to {@code count} bytes. Loops because {@link java.io.InputStream#read}
     * may return fewer bytes than requested.
     */
    private static byte[] readAll(InputStream stream, int count) throws IOException {
        byte[] all = new byte[count];
        int read = 0;
        while (read < count) {
            int n = stream.read(all, read, count - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        // A short stream yields a shorter array, so the caller's length check catches a truncated
        // file.
        return read == count ? all : Arrays.copyOf(all, read);
    }

    /**
     * Ensures {@code background} has a renderable texture, uploading it from
     * disk if needed. Built-in images are free — they are already resources.
     *
     * @return {@code true} if the texture is ready to draw
     */
    public static boolean ensureLoaded(Background background) {
        if (background.isBuiltin()) {
            return true;
        }
        if (UPLOADED.containsKey(background.id())) {
            return true;
        }
        Path source = background.source();
        if (source == null || !Files.isRegularFile(source)) {
            return false;
        }
        try {
            class_1011 image = ImageLoader.load(source);
            SIZES.put(background.id(), new int[]{image.method_4307(), image.method_4323()});
            class_1043 texture = new class_1043(image);
            // Registered under the background's stable dynamic id, the same one texture() returns.
            class_310.method_1551().method_1531()
                    .method_4616(background.texture(), texture);
            UPLOADED.put(background.id(), texture);
            return true;
        } catch (Exception e) {
            MenuCanvas.LOGGER.error("[MenuCanvas] Could not load {}", source, e);
            return false;
        }
    }

    /**
     * Returns the blurred counterpart of {@code background}, building and
     * caching it on first use. Returns the original texture when blurring is off.
     *
     * Blurred copies are never written to disk.
     */
    public static class_2960 blurred(Background background, int radius) {
        // Zero or negative means blurring is off. Nothing is cached for it.
        if (radius <= 0) {
            return background.texture();
        }
        // Each radius gets its own texture and cache entry until invalidateBlur or a reload drops
        // them.
        String key = background.id() + "@" + radius;
        class_2960 cached = BLUR_CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        try {
            class_1011 source = readSource(background);
            if (source == null) {
                return background.texture();
            }
            class_1011 blurred;
            try {
                // Blur runs on a small copy; intermediate images are released
                // as soon as they are no longer needed.
                class_1011 small = ImageLoader.shrinkForBlur(source);
                // Scale the radius by the same factor as the shrink.
                int scaledRadius = Math.max(1,
                        Math.round(radius * ((float) small.method_4307() / source.method_4307())));
                try {
                    blurred = ImageLoader.blur(small, scaledRadius);
                } finally {
                    // shrinkForBlur may hand back source itself, which the outer finally already
                    // closes.
                    if (small != source) {
                        small.close();
                    }
                }
            } finally {
                // Runs even if the blur throws, so the decoded source is never left open.
                source.close();
            }
            // Stored under the blur key so that sizeOfBlurred reports the possibly shrunk
            // dimensions.
            SIZES.put(key, new int[]{blurred.method_4307(), blurred.method_4323()});
            class_1043 texture = new class_1043(blurred);
            // sanitise escapes the ':' as -003a, so "builtin:mc_end_islands" at radius 8 becomes
            // blur/builtin-003amc_end_islands_8.
            class_2960 id = MenuCanvas.id("blur/" + sanitise(background.id()) + "_" + radius);
            class_310.method_1551().method_1531().method_4616(id, texture);
            // Tracked so a reload or a texture clear releases it too.
            UPLOADED.put(key, texture);
            BLUR_CACHE.put(key, id);
            return id;
        } catch (Exception e) {
            MenuCanvas.LOGGER.error("[MenuCanvas] Could not blur {}", background.id(), e);
            return background.texture();
        }
    }

    /** Source pixels for blurring: the file on disk, or the bundled resource. */
    private static class_1011 readSource(Background background) throws IOException {
        if (background.isUser()) {
            Path source = background.source();
            return source == null ? null : ImageLoader.load(source);
        }
        try {
            class_3298 resource = class_310.method_1551()
                    .method_1478()
                    .method_14486(background.texture());
            try (InputStream stream = resource.method_14482()) {
                return ImageLoader.load(stream);
            }
        } catch (IOException e) {
            // Returns null so the caller shows the original instead of failing.
            MenuCanvas.LOGGER.warn("[MenuCanvas] Could not read builtin image {}", background.texture(), e);
            return null;
        }
    }

    /**
     * Copies an external image into {@link #USER_DIR}, then rescans.
     *
     * The file is decoded once first to make sure it can be loaded later. A
     * name collision gets a numeric suffix rather than overwriting.
     *
     * @return the newly imported background, or {@code null} on failure
     */
    public static Background importFile(Path external) {
        if (!Files.isRegularFile(external)) {
            return null;
        }
        String fileName = external.getFileName().toString();
        if (!ImageLoader.isSupportedExtension(fileName)) {
            MenuCanvas.LOGGER.warn("[MenuCanvas] Unsupported file type: {}", fileName);
            return null;
        }

        try {
            // Validate before copying: there is no point importing something we
            // cannot later decode.
            class_1011 probe = ImageLoader.load(external);
            try {
                // Non-positive dimensions reject the file. The finally closes the probe on both
                // paths.
                if (probe.method_4307() <= 0 || probe.method_4323() <= 0) {
                    return null;
                }
            } finally {
                probe.close();
            }

            Files.createDirectories(USER_DIR);
            Path target = uniqueTarget(fileName);
            // uniqueTarget chose a name that did not exist, so REPLACE_EXISTING only matters if
            // one appears in between.
            Files.copy(external, target, StandardCopyOption.REPLACE_EXISTING);

            // The reload releases every uploaded texture, blurs included. They are rebuilt lazily
            // on next use.
            reload();
            // target keeps its original case, matching the "user:" id that loadUserImages builds
            // from the same filename.
            return byId("user:" + target.getFileName());
        } catch (Exception e) {
            MenuCanvas.LOGGER.error("[MenuCanvas] Could not import {}", external, e);
            return null;
        }
    }

    /**
     * Deletes a user image and releases its texture. Built-in images cannot be
     * deleted. If the deleted image was selected, the selection is cleared.
     */
    public static boolean delete(Background background) {
        // Built-ins fail here: they lack the "user:" prefix and have no source.
        if (!background.isUser() || background.source() == null) {
            return false;
        }
        try {
            // A file that is already gone still goes on to release the texture and clear the
            // selection.
            Files.deleteIfExists(background.source());

            class_1043 texture = UPLOADED.remove(background.id());
            if (texture != null) {
                // Unregister before closing so nothing binds a freed handle.
                class_310.method_1551().method_1531().method_4615(background.texture());
                texture.close();
            }

            MenuCanvasConfig config = MenuCanvasConfig.get();
            if (Objects.equals(config.selected, background.id())) {
                // An empty string is what selected() treats as the vanilla fallback.
                config.selected = "";
                config.save();
            }

            // The reload also releases any blurred copies of this background still in UPLOADED.
            reload();
            return true;
        } catch (IOException e) {
            MenuCanvas.LOGGER.error("[MenuCanvas] Could not delete {}", background.source(), e);
            return false;
        }
    }

    /**
     * Picks a non-clashing target inside {@link #USER_DIR}: {@code name.png},
     * then {@code name_2.png}, {@code name_3.png}... so importing a file twice
     * never overwrites anything.
     */
    private static Path uniqueTarget(String fileName) {
        Path target = USER_DIR.resolve(fileName);
        if (!Files.exists(target)) {
            return target;
        }
        String base = stripExtension(fileName);
        // The extension keeps its dot. "sunset.png" tries "sunset_2.png" up to "sunset_999.png".
        String extension = fileName.substring(base.length());
        for (int i = 2; i < 1000; i++) {
            Path candidate = USER_DIR.resolve(base + "_" + i + extension);
            if (!Files.exists(candidate)) {
                return candidate;
            }
        }
        // Implausible, but a timestamp guarantees we always return something.
        return USER_DIR.resolve(base + "_" + System.currentTimeMillis() + extension);
    }

    /** Releases every uploaded texture, including the cached blurs. */
    public static void clearUserTextures() {
        class_310 client = class_310.method_1551();
        for (Map.Entry<String, class_1043> entry : UPLOADED.entrySet()) {
            // Blur keys ("<id>@<radius>") are not in BACKGROUNDS, so for them this only closes the
            // texture. Their ids are unregistered in the loop below.
            Background background = BACKGROUNDS.get(entry.getKey());
            if (background != null && client != null) {
                client.method_1531().method_4615(background.texture());
            }
            entry.getValue().close();
        }
        UPLOADED.clear();
        // Blurred copies are live GL textures too; a clear must not orphan them.
        if (client != null) {
            for (class_2960 id : BLUR_CACHE.values()) {
                client.method_1531().method_4615(id);
            }
        }
        BLUR_CACHE.clear();
    }

    /**
     * Drops only the cached blurs, leaving original textures bound. Used when
     * the blur strength changes: the next frame rebuilds at the new radius.
     */
    public static void invalidateBlur() {
        class_310 client = class_310.method_1551();
        for (Map.Entry<String, class_2960> entry : BLUR_CACHE.entrySet()) {
            // Only blur entries leave UPLOADED here. Original user textures stay registered.
            class_1043 texture = UPLOADED.remove(entry.getKey());
            if (client != null) {
                client.method_1531().method_4615(entry.getValue());
            }
            // Blur textures are also tracked in UPLOADED, so remove them there.
            if (texture != null) {
                texture.close();
            }
        }
        BLUR_CACHE.clear();
    }

    private static String stripExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // A dot at index 0 is not an extension: ".png" stays whole, and so does a name with no
        // dot.
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * Identifier path characters are limited to {@code [a-z0-9_.-]/}; imported
     * names are not. Anything else is escaped so an exotic filename can never
     * produce an invalid identifier, and two names never produce the same one.
     */
    private static String sanitise(String raw) {
        StringBuilder out = new StringBuilder(raw.length());
        for (char c : raw.toCharArray()) {
            // Capitals, '-' and '/' become '-' and four hex digits too, so the result is always one
            // path segment. "Sun/Set!.png" becomes "-0053un-002f-0053et-0021.png".
            out.append(isValidIdentifierChar(c) && c != '-' ? String.valueOf(c) : String.format("-%04x", (int) c));
        }
        return out.toString();
    }

    private static boolean isValidIdentifierChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-';
    }
}
