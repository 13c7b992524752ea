// Stand-in du jeu (Minecraft n'est pas servi ici) : une touche configurable, comptant ses appuis.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    // Un appui de la touche de ce code, pour chaque binding qui l'utilise
    public static void method_1420(int code) {
        for (class_304 keyBinding : ALL) {
            if (keyBinding.code == code) keyBinding.timesPressed++;
        }
    }

    // Rend chaque appui une seule fois
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    @Override
    public String toString() {
        return translationKey + " (" + code + ", " + category + ")";
    }
}
