// Stand-in du jeu (Minecraft n'est pas servi ici) : les types de touches.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668 // clavier
    }
}
