package dev.arena.menucanvas.mixin.client;

import dev.arena.menucanvas.client.render.BackgroundRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts Screen's panorama drawing and skips it when
 * BackgroundRenderer has already drawn the background.
 *
 * - field_22789: width
 * - field_22790: height
 */
@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class ScreenPanoramaMixin {

    @Shadow public int field_22789; // width
    @Shadow public int field_22790; // height

    /**
     * Injected at HEAD, so cancelling skips the whole vanilla method. When render returns false,
     * the method runs unchanged.
     */
    @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
    private void menucanvas$replacePanorama(class_4587 matrices, float delta, CallbackInfo ci) {
        // The screen's current width and height are read again on every call.
        if (BackgroundRenderer.render(matrices, this.field_22789, this.field_22790)) {
            ci.cancel(); // skip the vanilla panorama
        }
    }
}
