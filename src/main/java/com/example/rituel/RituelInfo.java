/*
 * Plain mutable record of one scanned scroll: its title text, its lore lines as plain strings, and
 * the ARGB color used to draw it.
 */
package com.example.rituel;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RituelInfo {
    public String titre;
    public List<String> lore;
    public int color;
    public RituelInfo(String titre, List<String> lore, int color) {
        this.titre = titre;
        this.lore = lore;
        this.color = color;
    }
}
