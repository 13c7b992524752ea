// Stand-in du jeu (Minecraft n'est pas servi ici) : le gestionnaire de notifications, cible de mixin.
package net.minecraft;

import net.fabricmc.loader.StubLoader;

public class class_374 {
    public void add(class_368 toast) {
        StubLoader.head(this, "add", toast);
    }
}
