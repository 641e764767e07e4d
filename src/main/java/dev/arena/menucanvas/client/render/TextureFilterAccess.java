/*
 * Switches a texture between linear and nearest filtering by taking the matching sampler from the
 * render system's sampler cache and writing it into the texture's sampler field through the mixin
 * accessor.
 */
package dev.arena.menucanvas.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import dev.arena.menucanvas.mixin.client.AbstractTextureAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1044;
import net.minecraft.class_12137;

@Environment(EnvType.CLIENT)
public final class TextureFilterAccess {

    private TextureFilterAccess() {
    }

    /**
     * Switches the texture's filter (nearest/linear).
     *
     * Only reassigns the sampler (field_63613) when it differs from the current one.
     */
    public static void setFilter(class_1044 texture, boolean smooth) {
        FilterMode mode = smooth ? FilterMode.LINEAR : FilterMode.NEAREST;
        class_12137 sampler = RenderSystem.getSamplerCache().method_75294(mode);

        // The cast succeeds at runtime only because the mixin applies this accessor interface to
        // class_1044; without it loaded, this throws ClassCastException.
        AbstractTextureAccessor accessor = (AbstractTextureAccessor) texture;
        if (accessor.menucanvas$getSampler() != sampler) {
            accessor.menucanvas$setSampler(sampler);
        }
    }
}
