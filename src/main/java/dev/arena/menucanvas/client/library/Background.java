package dev.arena.menucanvas.client.library;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * One background image, built-in or imported by the user.
 *
 * {@link #texture()} is the renderable handle. For built-in images it is the
 * real bundled resource; for user images it is a stable
 * {@code menucanvas:dynamic/<file>} id whose backing texture {@link BackgroundLibrary}
 * registers lazily and never persists.
 *
 * {@link #source()} points at an on-disk file and is only set for user images.
 *
 * Immutable.
 */
@Environment(EnvType.CLIENT)
public final class Background {

    private final String id;
    private final class_2561 displayName;
    private final class_2960 texture;
    private final Path source;
    private final boolean pixelArt;

    /**
     * Values are stored as given. id must not be null, because isUser and isBuiltin call
     * startsWith on it.
     */
    public Background(String id, class_2561 displayName, class_2960 texture, Path source, boolean pixelArt) {
        this.id = id;
        this.displayName = displayName;
        this.texture = texture;
        this.source = source;
        this.pixelArt = pixelArt;
    }

    /** Stable key such as {@code builtin:mc_amethyst_cave} or {@code user:sunset.png}. */
    public String id() {
        return id;
    }

    /** Player-facing name, shown on the picker tile. */
    public class_2561 displayName() {
        return displayName;
    }

    /** Texture handle. For user images it is valid after {@link BackgroundLibrary#ensureLoaded}. */
    public class_2960 texture() {
        return texture;
    }

    /** File on disk, or {@code null} for built-in images. */
    public Path source() {
        return source;
    }

    /** Whether the image is pixel art and should be upscaled crisply. */
    public boolean pixelArt() {
        return pixelArt;
    }

    /**
     * Decided by the id prefix alone, not by source. An id with neither prefix counts as neither
     * user nor built-in.
     */
    public boolean isUser() {
        return id.startsWith("user:");
    }

    public boolean isBuiltin() {
        return id.startsWith("builtin:");
    }
}
