// Stand-in du rendu du jeu (Minecraft n'est pas servi ici) : chaque dessin devient une ligne lisible.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /**
     * Each draw call only appends a formatted description to this list, whereas the game's context
     * renders to the screen.
     */
    public final List<String> lines = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("rectangle %d,%d -> %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        lines.add(String.format("bordure %d,%d %dx%d #%08X", x, y, width, height, color));
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        String style = text instanceof class_5250 styled ? styled.method_10866().toString() : "";
        lines.add(String.format("texte \"%s\" %d,%d #%08X%s", text.getString(), x, y, color, style));
        return x + textRenderer.method_1727(text.getString());
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51439(textRenderer, text, x, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }

    // Une pile vide ne dessine rien
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        lines.add(String.format("item %s \"%s\" %d,%d", stack.method_7909(), stack.method_7964().getString(), x, y));
    }
}
