// Stand-in du jeu (Minecraft n'est pas servi ici) : un item, connu par son identifiant.
package net.minecraft;

public class class_1792 {
    private final String id;

    public class_1792(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
