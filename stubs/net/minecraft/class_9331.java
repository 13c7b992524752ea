// Stand-in du jeu (Minecraft n'est pas servi ici) : le type d'un composant d'item.
package net.minecraft;

public final class class_9331<T> {
}
