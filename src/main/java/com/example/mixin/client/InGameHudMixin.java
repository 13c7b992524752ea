/*
 * Hooks the head of three class_329 methods on the client, and only the setTitle hook acts. Titles
 * starting with the tested character bump the shared LvlCounterTracker count and log the new
 * total; the overlay and subtitle hooks do nothing.
 */
package com.example.mixin.client;

import com.example.hud.LvlCounterTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {
    @Inject(method = "setOverlayMessage", at = @At("HEAD"))
    private void onSetOverlayMessage(class_2561 message, boolean tinted, CallbackInfo ci) {
    }
    @Inject(method = "setTitle", at = @At("HEAD"))
    private void onSetTitle(class_2561 title, CallbackInfo ci) {
        String msg = title.getString();
        // Only the first character is checked, so each matching setTitle call counts once,
        // whatever text follows.
        if (msg != null && msg.startsWith("隔")) {
            LvlCounterTracker.increment();
            System.out.println("[DEBUG HUD] is lvl détecté (compteur=" + LvlCounterTracker.getGlobal() + ")");
        }
    }
    @Inject(method = "setSubtitle", at = @At("HEAD"))
    private void onSetSubtitle(class_2561 subtitle, CallbackInfo ci) {
    }
}
