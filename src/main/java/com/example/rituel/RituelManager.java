/*
 * Builds a shared list of scrolls from the slots of player.method_31548() and derives display data
 * from it. scanInventory empties and refills the list, keeping stacks of item field_8407 whose
 * name starts with "Parchemin" and coloring each by a rarity word in its name. getRarityValue
 * turns those colors into ranks, and getPercentFromRituel reads progress from the stored lore.
 */
package com.example.rituel;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_746;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class RituelManager {
    private static final List<RituelInfo> rituels = new ArrayList<>();

    /**
     * Returns the live list itself, so its contents change with every later scan.
     */
    public static List<RituelInfo> getRituels() {
        return rituels;
    }

    public static void scanInventory(class_746 player) {
        rituels.clear();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            String titre = stack.method_7964().getString();
            // On ne prend que les parchemins de rituel
            if (stack.method_7909() == class_1802.field_8407 && titre.startsWith("Parchemin")) {
                List<String> loreLines = new ArrayList<>();
                try {
                    class_9290 loreComponent = stack.method_57824(class_9334.field_49632);
                    if (loreComponent != null) {
                        for (class_2561 line : loreComponent.comp_2400()) {
                            loreLines.add(line.getString());
                        }
                    }
                } catch (Exception e) {
                    // A lore read failure becomes a text line, so the scroll is still listed.
                    loreLines.add("Erreur lecture lore: " + e);
                }
                int color = 0xFFFFFFFF;
                String titreLower = titre.toLowerCase();
                // Words are tested in this order, so "Parchemin rare légendaire" gets red; names
                // matching none keep white 0xFFFFFFFF.
                if (titreLower.contains("légendaire")) color = 0xFFFF4444;
                else if (titreLower.contains("occulte")) color = 0xFFAA44FF;
                else if (titreLower.contains("épique")) color = 0xFFFF44AA;
                else if (titreLower.contains("rare")) color = 0xFF44AAFF;
                else if (titreLower.contains("commun")) color = 0xFF44FF44;
                rituels.add(new RituelInfo(titre, loreLines, color));
            }
        }
    }

    public static int getPercentFromRituel(RituelInfo rituel) {
        int percent = 0;
        String statut = "";
        for (String line : rituel.lore) {
            if (line.toLowerCase().contains("statut:")) statut = line.toLowerCase();
            // The first line with "(n/m)" decides, truncated: "(2 / 3)" gives 66 and a max of 0
            // gives 0. Lacking one, a "statut:" line containing "terminé" gives 100, otherwise 0.
            if (line.matches(".*\\(\\d+\\s*/\\s*\\d+\\).*")) {
                // Numbers too big for int throw here, and the loop moves on to later lines.
                try {
                    String[] parts = line.replaceAll(".*\\((\\d+)\\s*/\\s*(\\d+)\\).*", "$1,$2").split(",");
                    int val = Integer.parseInt(parts[0].trim());
                    int max = Integer.parseInt(parts[1].trim());
                    percent = max > 0 ? (int)(100.0 * val / max) : 0;
                    return percent;
                } catch (Exception ignored) {}
            }
        }
        if (statut.contains("terminé")) percent = 100;
        return percent;
    }

    /**
     * Expects the exact colors scanInventory assigns; any other value, the white default included,
     * ranks 0.
     */
    public static int getRarityValue(int color) {
        if (color == 0xFFFF4444) return 5; // légendaire
        if (color == 0xFFAA44FF) return 4; // occulte
        if (color == 0xFFFF44AA) return 3; // épique
        if (color == 0xFF44AAFF) return 2; // rare
        if (color == 0xFF44FF44) return 1; // commun
        return 0;
    }
}
