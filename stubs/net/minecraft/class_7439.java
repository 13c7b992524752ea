// Stand-in du jeu (Minecraft n'est pas servi ici) : le paquet d'un message du serveur, son texte et s'il va en overlay.
package net.minecraft;

public record class_7439(class_2561 comp_763, boolean comp_901) {
}
