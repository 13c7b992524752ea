// Stand-in de Fabric API (le vrai n'est pas servi ici) : enregistre une touche du mod.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        System.out.println("[Fabric] Touche enregistrée : " + keyBinding);
        return keyBinding;
    }
}
