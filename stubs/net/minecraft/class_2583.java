// Stand-in du jeu (Minecraft n'est pas servi ici) : le style d'un texte (gras, italique).
package net.minecraft;

public record class_2583(boolean bold, boolean italic) {
    public class_2583 method_10982(Boolean bold) {
        return new class_2583(bold, italic);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(bold, italic);
    }

    @Override
    public String toString() {
        return (bold ? " gras" : "") + (italic ? " italique" : "");
    }
}
