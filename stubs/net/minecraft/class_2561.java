// Stand-in du jeu (Minecraft n'est pas servi ici) : un texte affichable.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String string) {
        return new class_5250(string, new class_2583(false, false));
    }
}
