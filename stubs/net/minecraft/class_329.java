// Stand-in du jeu (Minecraft n'est pas servi ici) : le HUD en jeu, cible de mixins.
package net.minecraft;

import net.fabricmc.loader.StubLoader;

public class class_329 {
    public void setTitle(class_2561 title) {
        StubLoader.head(this, "setTitle", title);
    }

    public void setSubtitle(class_2561 subtitle) {
        StubLoader.head(this, "setSubtitle", subtitle);
    }

    public void setOverlayMessage(class_2561 message, boolean tinted) {
        StubLoader.head(this, "setOverlayMessage", message, tinted);
    }
}
