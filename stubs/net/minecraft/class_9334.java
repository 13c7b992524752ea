// Stand-in du jeu (Minecraft n'est pas servi ici) : les composants d'item utilisés.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>(); // nom personnalisé
    public static final class_9331<Integer> field_50072 = new class_9331<>(); // durabilité maximale
    public static final class_9331<Integer> field_49629 = new class_9331<>(); // dégâts
    public static final class_9331<class_9290> field_49632 = new class_9331<>(); // lore
}
