/*
 * Client-only mixin on class_338 that declares no fields, methods or injections.
 */
package com.example.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMixin {
}
