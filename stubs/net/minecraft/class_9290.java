// Stand-in du jeu (Minecraft n'est pas servi ici) : les lignes de lore d'un item.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> comp_2400) {
}
