// Stand-in du jeu (Minecraft n'est pas servi ici) : le joueur, la case 0 en main.
package net.minecraft;

public class class_746 {
    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }
}
