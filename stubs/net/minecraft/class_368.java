// Stand-in du jeu (Minecraft n'est pas servi ici) : une notification (toast).
package net.minecraft;

public interface class_368 {
}
