/*
 * Logs each game-message packet to standard output on the client. At the head of class_634's
 * onGameMessage it prints the text from comp_763 and the comp_901 value labelled overlay, then
 * lets the handler run unchanged.
 */
package com.example.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_634;
import net.minecraft.class_7439;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "onGameMessage", at = @At("HEAD"))
    private void onGameMessage(class_7439 packet, CallbackInfo ci) {
        System.out.println("[DEBUG PACKET] onGameMessage: " + packet.comp_763().getString() + " (overlay=" + packet.comp_901() + ")");
    }
}
