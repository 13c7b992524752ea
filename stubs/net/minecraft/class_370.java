// Stand-in du jeu (Minecraft n'est pas servi ici) : une notification système, avec son titre.
package net.minecraft;

public class class_370 implements class_368 {
    private final class_2561 title;

    public class_370(class_2561 title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title.getString();
    }
}
