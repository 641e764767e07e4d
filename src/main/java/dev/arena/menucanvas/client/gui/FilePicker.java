package dev.arena.menucanvas.client.gui;

import dev.arena.menucanvas.MenuCanvas;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * The system's open-file dialog, filtered to the image types the library imports.
 */
@Environment(EnvType.CLIENT)
public final class FilePicker {

    private FilePicker() {
    }

    /**
     * Shows the dialog off the client thread, which keeps drawing meanwhile.
     *
     * @return completes with the chosen file, or {@code null} when the dialog was cancelled
     */
    public static CompletableFuture<Path> pickImage() {
        String title = MenuCanvas.translatable("menucanvas.button.upload").getString();
        return CompletableFuture.supplyAsync(() -> {
            // The filter strings live on this thread's stack, so they are made here.
            try (MemoryStack stack = MemoryStack.stackPush()) {
                PointerBuffer filters = stack.mallocPointer(3);
                filters.put(stack.UTF8("*.png")).put(stack.UTF8("*.jpg")).put(stack.UTF8("*.jpeg")).flip();
                String file = TinyFileDialogs.tinyfd_openFileDialog(title, null, filters, "Images", false);
                return file == null ? null : Path.of(file);
            }
        });
    }
}
