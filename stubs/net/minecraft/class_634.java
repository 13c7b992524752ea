// Stand-in du jeu (Minecraft n'est pas servi ici) : reçoit les messages du serveur, cible de mixin.
package net.minecraft;

import net.fabricmc.loader.StubLoader;

public class class_634 {
    private final class_329 inGameHud;

    public class_634(class_329 inGameHud) {
        this.inGameHud = inGameHud;
    }

    // Un message en overlay va au-dessus de la barre d'action
    public void onGameMessage(class_7439 packet) {
        StubLoader.head(this, "onGameMessage", packet);
        if (packet.comp_901()) inGameHud.setOverlayMessage(packet.comp_763(), false);
    }
}
