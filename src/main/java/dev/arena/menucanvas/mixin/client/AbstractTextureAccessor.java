/*
 * Mixin accessor applied to class_1044 that exposes its field_63613 sampler field as a getter and
 * setter, so client code can read and replace a texture's sampler directly.
 */
package dev.arena.menucanvas.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1044;
import net.minecraft.class_12137;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1044.class)
public interface AbstractTextureAccessor {

    @Accessor("field_63613")
    void menucanvas$setSampler(class_12137 sampler);

    @Accessor("field_63613")
    class_12137 menucanvas$getSampler();
}
