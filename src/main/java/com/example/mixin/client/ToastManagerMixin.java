/*
 * Prints every toast passed to class_374's add on the client, showing its runtime class name and
 * toString(), at the head of the method so add itself runs unchanged.
 */
package com.example.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_368;
import net.minecraft.class_374;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_374.class)
public class ToastManagerMixin {
    @Inject(method = "add", at = @At("HEAD"))
    private void onAddToast(class_368 toast, CallbackInfo ci) {
        System.out.println("[DEBUG TOAST] " + toast.getClass().getName() + " : " + toast.toString());
    }
}
