// Stand-in du jeu (Minecraft n'est pas servi ici) : le chat, cible d'un mixin sans injection.
package net.minecraft;

public class class_338 {
}
