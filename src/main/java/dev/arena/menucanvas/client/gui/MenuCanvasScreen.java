/*
 * Builds a settings view that pairs a scrollable grid of background thumbnails with a column of
 * option buttons, sliders and file actions, each writing straight to the shared config and saving
 * it. The setup method re-reads the background list, sizes the gallery from the current width and
 * height, then stacks the widgets down the right side. Drawing runs background, inherited widgets,
 * title, then the clipped gallery with its scrollbar. Mouse clicks go to widgets first and fall
 * through to a hit test that maps a point to a tile index, while the wheel moves a pixel offset
 * kept between zero and maxScroll. Imports run through an asynchronous picker whose result is
 * applied on the client thread.
 */
package dev.arena.menucanvas.client.gui;

import dev.arena.menucanvas.MenuCanvas;
import dev.arena.menucanvas.client.config.MenuCanvasConfig;
import dev.arena.menucanvas.client.library.Background;
import dev.arena.menucanvas.client.library.BackgroundLibrary;
import dev.arena.menucanvas.client.render.BackgroundRenderer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.lwjgl.opengl.GL11;

/**
 * The MenuCanvas settings screen: a background gallery on the left, options and
 * actions on the right.
 */
@Environment(EnvType.CLIENT)
public class MenuCanvasScreen extends class_437 {

    /**
     * Each tile is 96 by 58 pixels with a 6 pixel gap, so one column or row takes 102 or 64
     * pixels.
     */
    private static final int TILE_WIDTH = 96;
    private static final int TILE_HEIGHT = 58;
    private static final int TILE_STRIDE_X = TILE_WIDTH + 6;
    private static final int TILE_STRIDE_Y = TILE_HEIGHT + 6;

    /**
     * Vertical space kept free above the gallery for the title and below it for the Done button.
     */
    private static final int HEADER_HEIGHT = 34;
    private static final int FOOTER_HEIGHT = 32;

    private final class_437 parent;
    private final MenuCanvasConfig config = MenuCanvasConfig.get();
    private List<Background> backgrounds = BackgroundLibrary.all();

    /**
     * Gallery offset in pixels, pushed back into 0..maxScroll() by clampScroll after every change.
     */
    private double scroll;
    private int columns = 1;
    private int rows;

    private int galleryLeft;
    private int galleryTop;
    private int galleryWidth;
    private int galleryHeight;

    private BlurSliderWidget blurSlider;
    private BlurSliderWidget darkenSlider;
    private class_4185 blurToggle;
    private class_4185 fitButton;
    private class_4185 smoothButton;
    private class_4185 deleteButton;

    /**
     * Set while a file pick or import is pending; it blocks a second picker and turns on the
     * status line.
     */
    private boolean importing;

    public MenuCanvasScreen(class_437 parent) {
        super(MenuCanvas.translatable("menucanvas.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The list is read again on every layout pass so a resize or re-entry shows the library as
        // it is now.
        backgrounds = BackgroundLibrary.all();

        int galleryPad = 8;
        int optionsWidth = 150;
        this.galleryLeft = galleryPad;
        this.galleryTop = HEADER_HEIGHT;
        // The options column and margins take 174 pixels; the gallery never gets narrower than one
        // tile stride.
        this.galleryWidth = Math.max(TILE_STRIDE_X, this.field_22789 - optionsWidth - 24);
        this.galleryHeight = Math.max(TILE_HEIGHT, this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT);
        // The last column needs no trailing gap, hence the added 6. For a width of 1000 the
        // gallery is 826 wide and (826 + 6) / 102 gives 8 columns, which take 8 * 102 - 6 = 810
        // pixels.
        this.columns = Math.max(1, (this.galleryWidth + 6) / TILE_STRIDE_X);
        // (n + columns) / columns equals the ceiling of (n + 1) / columns, i.e. the rows needed
        // for n backgrounds plus the leading vanilla tile.
        this.rows = ((this.backgrounds.size() + this.columns) / this.columns);

        int rightX = this.field_22789 - optionsWidth - galleryPad;
        int y = HEADER_HEIGHT;
        int row = 24;

        // Each toggle flips its config field, saves at once and rebuilds its own label from the
        // new value.
        this.method_25411(new class_4185(rightX, y, optionsWidth, 20, enabledText(), b -> {
            config.enabled = !config.enabled;
            config.save();
            b.method_25355(enabledText());
        }));
        y += row;

        this.blurToggle = this.method_25411(new class_4185(rightX, y, optionsWidth, 20, blurToggleText(), b -> {
            config.blurEnabled = !config.blurEnabled;
            config.save();
            b.method_25355(blurToggleText());
            updateBlurWidgets();
        }));
        // Steps alternate between 22, 24 and 26 pixels, which groups related controls with wider
        // gaps between groups.
        y += row - 2;

        // The setter runs while dragging; the last callback saves and drops cached blurred images
        // so the new strength takes effect.
        this.blurSlider = this.method_25411(new BlurSliderWidget(rightX, y, optionsWidth, 20,
                "menucanvas.option.blur_strength", config.blurStrength, v -> config.blurStrength = v, () -> {
            config.save();
            BackgroundLibrary.invalidateBlur();
        }));
        y += row - 2;

        this.darkenSlider = this.method_25411(new BlurSliderWidget(rightX, y, optionsWidth, 20,
                "menucanvas.option.darken", config.darken, v -> config.darken = v, config::save));
        y += row + 2;

        this.fitButton = this.method_25411(new class_4185(rightX, y, optionsWidth, 20, fitText(), b -> {
            config.fitMode = config.fitMode.next();
            config.save();
            b.method_25355(fitText());
        }));
        y += row - 2;

        this.smoothButton = this.method_25411(new class_4185(rightX, y, optionsWidth, 20, smoothText(), b -> {
            config.smoothScaling = !config.smoothScaling;
            config.save();
            b.method_25355(smoothText());
        }));
        y += row - 2;

        this.method_25411(new class_4185(rightX, y, optionsWidth, 20, kenBurnsText(), b -> {
            config.kenBurns = !config.kenBurns;
            config.save();
            b.method_25355(kenBurnsText());
        }));
        y += row - 2;

        this.method_25411(new class_4185(rightX, y, optionsWidth, 20, showButtonText(), b -> {
            config.showButton = !config.showButton;
            config.save();
            b.method_25355(showButtonText());
        }));
        y += row + 2;

        this.method_25411(new class_4185(rightX, y, optionsWidth, 20, MenuCanvas.translatable("menucanvas.button.upload"),
                b -> openFilePicker()));
        y += row - 2;

        this.method_25411(new class_4185(rightX, y, optionsWidth, 20, MenuCanvas.translatable("menucanvas.button.folder"), b -> {
            try {
                // The directory is created first so opening it also works before any image has
                // been imported; any failure is only logged.
                Files.createDirectories(BackgroundLibrary.USER_DIR);
                class_156.method_668().method_672(BackgroundLibrary.USER_DIR.toFile());
            } catch (Exception e) {
                MenuCanvas.LOGGER.error("[MenuCanvas] Could not open folder", e);
            }
        }));
        y += row - 2;

        this.method_25411(new class_4185(rightX, y, optionsWidth, 20, MenuCanvas.translatable("menucanvas.button.refresh"), b -> {
            // After reloading, the screen's own list is replaced and the delete state is
            // rechecked, since the selection may have disappeared.
            BackgroundLibrary.reload();
            this.backgrounds = BackgroundLibrary.all();
            updateDeleteButton();
        }));
        y += row - 2;

        this.deleteButton = this.method_25411(new class_4185(rightX, y, optionsWidth, 20, MenuCanvas.translatable("menucanvas.button.delete"), b -> {
            Background selected = BackgroundLibrary.selected();
            // Only user backgrounds can be deleted, and the list is refreshed only when the
            // library reports the delete succeeded.
            if (selected != null && selected.isUser() && BackgroundLibrary.delete(selected)) {
                this.backgrounds = BackgroundLibrary.all();
                updateDeleteButton();
            }
        }));

        // Centered 150 wide, 26 pixels above the bottom so it sits inside the 32 pixel footer.
        this.method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 - 26, 150, 20,
                MenuCanvas.translatable("gui.done"), b -> this.method_25419()));

        // These run last because they touch blurSlider and deleteButton, which exist only after
        // the calls above.
        updateBlurWidgets();
        updateDeleteButton();
        clampScroll();
    }

    // ---------------------------------------------------------------
    // Drawing helpers
    // ---------------------------------------------------------------

    // Shared helper instance used to call the static drawing methods.
    private static final class_332 HELPER = new class_332() {
    };

    /** Draws a region of a texture scaled into the given rectangle. */
    private void drawImage(class_4587 matrices, class_2960 texture, int x, int y, int width, int height,
                           float u, float v, int regionWidth, int regionHeight, int texW, int texH) {
        // Binds the texture first; the helper then draws the given u/v region of a texW by texH
        // image stretched over width by height.
        this.field_22787.method_1531().method_22813(texture);
        HELPER.method_25293(matrices, x, y, width, height, u, v, regionWidth, regionHeight, texW, texH);
    }

    /** Draws text horizontally centered on cx. */
    private static void drawCentered(class_332 helper, class_4587 matrices, class_327 tr, class_2561 text, int cx, int y, int color) {
        // Measures the string form so the text can be shifted left by half its width.
        int width = tr.method_1727(text.getString());
        helper.method_27535(matrices, tr, text, cx - width / 2, y, color);
    }

    private void updateBlurWidgets() {
        boolean active = config.blurEnabled;
        // field_22763 follows the blur toggle while field_22764 is kept true, so the slider stays
        // on screen when blur is off.
        this.blurSlider.field_22763 = active;
        this.blurSlider.field_22764 = true;
    }

    private void updateDeleteButton() {
        Background selected = BackgroundLibrary.selected();
        // Only a selected user background enables the button; no selection or a built-in one turns
        // it off.
        this.deleteButton.field_22763 = selected != null && selected.isUser();
    }

    private void openFilePicker() {
        if (importing) return;
        importing = true;
        // The callback may run off the client thread, so any work on the screen or library is
        // handed over through execute.
        FilePicker.pickImage().thenAccept(path -> {
            // The result is handed to the client thread; without a client only the flag is reset.
            if (this.field_22787 == null) {
                importing = false;
                return;
            }
            this.field_22787.execute(() -> {
                try {
                    // A null path skips the import; the finally block still clears the flag even
                    // if the import throws.
                    if (path != null) {
                        Background imported = importAndSelect(path);
                        // The list is refreshed only on success; a null result leaves the gallery
                        // unchanged.
                        if (imported != null) this.backgrounds = BackgroundLibrary.all();
                    }
                } finally {
                    importing = false;
                }
            });
        });
    }

    /**
     * A successful import becomes the selection and turns the feature on, and restarting the fade
     * makes the switch visible. Returns null when the library could not import the file.
     */
    private Background importAndSelect(Path path) {
        Background imported = BackgroundLibrary.importFile(path);
        if (imported != null) {
            config.selected = imported.id();
            config.enabled = true;
            config.save();
            BackgroundRenderer.resetFade();
            updateDeleteButton();
        }
        return imported;
    }

    // ---------------------------------------------------------------
    // Background
    // ---------------------------------------------------------------

    @Override
    public void method_25420(class_4587 matrices) {
        // When the renderer reports true the inherited background drawing is skipped; otherwise
        // the default is drawn.
        if (BackgroundRenderer.render(matrices, this.field_22789, this.field_22790)) {
            return;
        }
        super.method_25420(matrices);
    }

    @Override
    public void method_25433(class_4587 matrices, int mouseX) {
        if (BackgroundRenderer.render(matrices, this.field_22789, this.field_22790)) {
            return;
        }
        super.method_25433(matrices, mouseX);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Order matters: the backdrop goes first so widgets, title, gallery and status text are
        // painted over it.
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        drawCentered(HELPER, matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFFFF);
        renderGallery(matrices, mouseX, mouseY);

        if (importing) {
            drawCentered(HELPER, matrices, this.field_22793, MenuCanvas.translatable("menucanvas.status.importing"),
                    this.field_22789 / 2, this.field_22790 - 40, 0xFFFFD700);
        }
    }

    private void renderGallery(class_4587 matrices, int mouseX, int mouseY) {
        // Tiles drawn across the gallery edges are clipped to the gallery rectangle instead of
        // spilling over the header or footer.
        scissorOn(matrices, galleryLeft, galleryTop, galleryLeft + galleryWidth, galleryTop + galleryHeight);

        int index = 0;
        // Index 0 is always the vanilla tile, so background i sits at index i + 1; galleryClick
        // undoes this shift.
        drawTile(matrices, index++, null, mouseX, mouseY);
        for (Background bg : backgrounds) {
            drawTile(matrices, index++, bg, mouseX, mouseY);
        }

        // Clipping is switched off before the scrollbar, which lies 2 pixels right of the gallery
        // and would otherwise be cut away.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        if (maxScroll() > 0) drawScrollbar(matrices);
    }

    /**
     * Apply a scissor rect in screen (GUI) coordinates. glScissor uses framebuffer
     * pixels with a bottom-left origin, so we convert with the window scale factor.
     */
    private void scissorOn(class_4587 matrices, int x0, int y0, int x1, int y1) {
        class_1041 window = this.field_22787.method_22683();
        double scale = window.method_4495();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // y1 is the lower GUI edge, so it sets the bottom-left corner. At scale 2 with y1 = 200,
        // sy is the window value minus 400.
        int sx = (int) (x0 * scale);
        int sy = (int) (window.method_4506() - y1 * scale);
        int sw = (int) ((x1 - x0) * scale);
        int sh = (int) ((y1 - y0) * scale);
        GL11.glScissor(sx, sy, sw, sh);
    }

    private void drawTile(class_4587 matrices, int index, Background bg, int mouseX, int mouseY) {
        int col = index % columns;
        int row = index / columns;
        int x = galleryLeft + col * TILE_STRIDE_X;
        // The scroll offset moves every tile up; at scroll 64 the second row lands where the first
        // one starts.
        int y = galleryTop + row * TILE_STRIDE_Y - (int) scroll;

        // Tiles wholly above or below the gallery are skipped; partly visible ones are drawn and
        // trimmed by the scissor.
        if (y + TILE_HEIGHT < galleryTop || y > galleryTop + galleryHeight) return;

        // Hover also needs the pointer inside the gallery, so a clipped-off part of a tile under
        // the header never lights up.
        boolean hovered = mouseX >= x && mouseX < x + TILE_WIDTH
                && mouseY >= y && mouseY < y + TILE_HEIGHT
                && mouseY >= galleryTop && mouseY <= galleryTop + galleryHeight;
        // The vanilla tile counts as active when nothing is selected, whether the selection is
        // null or empty.
        boolean active = (bg == null)
                ? (config.selected == null || config.selected.isEmpty())
                : (bg.id().equals(config.selected));

        // Tile backdrop.
        HELPER.method_25294(matrices, x, y, x + TILE_WIDTH, y + TILE_HEIGHT, MenuCanvas.argb(160, 12, 12, 16));

        if (bg != null) {
            if (BackgroundLibrary.ensureLoaded(bg)) {
                drawThumbnail(matrices, bg, x, y);
            } else {
                HELPER.method_27535(matrices, this.field_22793, MenuCanvas.literal("?"),
                        x + 4, y + TILE_HEIGHT / 2 - 4, 0xFFFF5555);
            }
        } else {
            // "Vanilla" (no background) tile.
            HELPER.method_27535(matrices, this.field_22793,
                    MenuCanvas.translatable("menucanvas.bg.vanilla"),
                    x + 4, y + TILE_HEIGHT / 2 - 4, 0xFFCCCCCC);
        }

        // Border: green when active, white on hover, grey otherwise.
        int border = active ? MenuCanvas.argb(255, 120, 230, 130)
                : hovered ? MenuCanvas.argb(255, 255, 255, 255)
                : MenuCanvas.argb(140, 90, 90, 100);
        // Active or hovered tiles get a two-pixel frame; each pass of the loop draws one ring
        // inset by i.
        int thickness = active || hovered ? 2 : 1;
        for (int i = 0; i < thickness; i++) {
            HELPER.method_25294(matrices, x + i, y + i, x + TILE_WIDTH - i, y + i + 1, border);          // top
            HELPER.method_25294(matrices, x + i, y + TILE_HEIGHT - i - 1, x + TILE_WIDTH - i, y + TILE_HEIGHT - i, border); // bottom
            HELPER.method_25294(matrices, x + i, y + i, x + i + 1, y + TILE_HEIGHT - i, border);          // left
            HELPER.method_25294(matrices, x + TILE_WIDTH - i - 1, y + i, x + TILE_WIDTH - i, y + TILE_HEIGHT - i, border); // right
        }

        // Name label on hover.
        if (bg != null && hovered) {
            // A dark strip along the bottom of the tile keeps the name readable over the
            // thumbnail.
            HELPER.method_25294(matrices, x + 1, y + TILE_HEIGHT - 12, x + TILE_WIDTH - 1, y + TILE_HEIGHT - 1,
                    MenuCanvas.argb(190, 0, 0, 0));
            // The name is shortened to fit 88 pixels, leaving a 4 pixel margin on each side.
            String name = trim(bg.displayName().getString(), TILE_WIDTH - 8);
            HELPER.method_27535(matrices, this.field_22793, MenuCanvas.literal(name),
                    x + 4, y + TILE_HEIGHT - 10, 0xFFFFFFFF);
        }
    }

    private void drawThumbnail(class_4587 matrices, Background bg, int x, int y) {
        // Preview the background center-cropped to fill the tile.
        int[] size = BackgroundLibrary.sizeOf(bg);
        // No size or a zero dimension means nothing can be cropped, so only the backdrop stays
        // visible.
        if (size == null) return;
        int sw = size[0];
        int sh = size[1];
        if (sw <= 0 || sh <= 0) return;
        int inner = TILE_WIDTH - 2;          // 94
        int innerH = TILE_HEIGHT - 2;        // 56
        float aspect = (float) TILE_WIDTH / TILE_HEIGHT;

        float regionW, regionH;
        // Crops the largest centered region with the tile's 96:58 ratio. A 1920x1080 image is
        // wider than 1.655, so the region is about 1787.6 by 1080 starting at u = 66.2, v = 0.
        if ((float) sw / sh > aspect) { regionH = sh; regionW = sh * aspect; }
        else { regionW = sw; regionH = sw / aspect; }
        float u = (sw - regionW) / 2f;
        float v = (sh - regionH) / 2f;

        // Region sizes are rounded and kept at least 1 so the helper never gets a zero-sized
        // source rectangle.
        drawImage(matrices, bg.texture(), x + 1, y + 1, inner, innerH, u, v,
                Math.max(1, Math.round(regionW)), Math.max(1, Math.round(regionH)), sw, sh);
    }

    private String trim(String text, int maxWidth) {
        // Text that fits is returned unchanged; otherwise characters are added while the text plus
        // "..." still fits, and a single character too wide leaves just "...".
        if (this.field_22793.method_1727(text) <= maxWidth) return text;
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (this.field_22793.method_1727(out.toString() + c + "...") > maxWidth) break;
            out.append(c);
        }
        return out + "...";
    }

    private void drawScrollbar(class_4587 matrices) {
        int barX = galleryLeft + galleryWidth + 2;
        int total = maxScroll();
        if (total <= 0) return;
        // The handle shrinks as content grows but never below 16. With height 200 and total 100 it
        // is 40000 / 300 = 133 pixels and travels over the other 67.
        int handle = Math.max(16, (galleryHeight * galleryHeight) / (galleryHeight + total));
        int handleY = galleryTop + (int) ((galleryHeight - handle) * (scroll / total));
        HELPER.method_25294(matrices, barX, galleryTop, barX + 4, galleryTop + galleryHeight,
                MenuCanvas.argb(120, 0, 0, 0));
        HELPER.method_25294(matrices, barX, handleY, barX + 4, handleY + handle,
                MenuCanvas.argb(220, 190, 190, 200));
    }

    private int maxScroll() {
        // Counts the vanilla tile too. With 20 backgrounds and 8 columns that is 3 rows, so
        // content is 3 * 64 - 6 = 186 pixels high and needs no scrolling in a 300 pixel gallery.
        int rowsCount = (backgrounds.size() + 1 + columns - 1) / columns;
        int contentHeight = rowsCount * TILE_STRIDE_Y - 6;
        return Math.max(0, contentHeight - galleryHeight);
    }

    private void clampScroll() {
        scroll = class_3532.method_15350(scroll, 0, maxScroll());
    }

    // ---------------------------------------------------------------
    // Input
    // ---------------------------------------------------------------

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so buttons keep priority over the gallery hit test.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        return galleryClick(mouseX, mouseY);
    }

    private boolean galleryClick(double mouseX, double mouseY) {
        if (mouseX < galleryLeft || mouseX > galleryLeft + galleryWidth
                || mouseY < galleryTop || mouseY > galleryTop + galleryHeight) return false;

        int col = (int) ((mouseX - galleryLeft) / TILE_STRIDE_X);
        int row = (int) ((mouseY - galleryTop + scroll) / TILE_STRIDE_Y);
        if (col < 0 || col >= columns) return false;
        // The remainder inside a stride tells whether the point is on a tile or in the 6 pixel gap
        // after it; gap clicks are ignored.
        double localX = (mouseX - galleryLeft) % TILE_STRIDE_X;
        double localY = (mouseY - galleryTop + scroll) % TILE_STRIDE_Y;
        if (localX > TILE_WIDTH || localY > TILE_HEIGHT) return false;

        int index = row * columns + col;
        if (index == 0) {
            // Picking vanilla stores an empty id, which drawTile treats as active, and leaves the
            // enabled flag untouched.
            config.selected = "";
        } else {
            int bgIndex = index - 1;
            // Empty cells at the end of the last row map past the list and are not consumed.
            if (bgIndex >= backgrounds.size()) return false;
            config.selected = backgrounds.get(bgIndex).id();
            config.enabled = true;
        }
        // Both branches save, restart the fade, recheck the delete button and, with a client
        // present, send it a sound built by class_1109.method_4758.
        config.save();
        BackgroundRenderer.resetFade();
        updateDeleteButton();
        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
        }
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (mouseX >= galleryLeft && mouseX <= galleryLeft + galleryWidth
                && mouseY >= galleryTop && mouseY <= galleryTop + galleryHeight) {
            // Each wheel notch moves 29 pixels, half a tile; a positive amount scrolls toward the
            // top.
            scroll -= amount * (TILE_HEIGHT / 2.0);
            clampScroll();
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public void method_25419() {
        // Saves once more before handing control back to the parent passed to the constructor; the
        // Done button ends up here.
        config.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    private class_2561 enabledText() {
        return MenuCanvas.translatable("menucanvas.option.enabled", onOff(config.enabled));
    }

    private class_2561 blurToggleText() {
        return MenuCanvas.translatable("menucanvas.option.blur", onOff(config.blurEnabled));
    }

    private class_2561 smoothText() {
        return MenuCanvas.translatable("menucanvas.option.smooth", onOff(config.smoothScaling));
    }

    private class_2561 kenBurnsText() {
        return MenuCanvas.translatable("menucanvas.option.ken_burns", onOff(config.kenBurns));
    }

    private class_2561 showButtonText() {
        return MenuCanvas.translatable("menucanvas.option.show_button", onOff(config.showButton));
    }

    private class_2561 fitText() {
        // The fit label nests the mode's own translated name inside the option text.
        return MenuCanvas.translatable("menucanvas.option.fit", MenuCanvas.translatable(config.fitMode.translationKey()));
    }

    /**
     * Shared by every toggle label so on and off text is the same across all options.
     */
    private static class_2561 onOff(boolean value) {
        return MenuCanvas.translatable(value ? "options.on" : "options.off");
    }
}
