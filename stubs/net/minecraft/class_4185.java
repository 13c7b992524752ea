// Stand-in du jeu (Minecraft n'est pas servi ici) : un bouton, dessiné avec son libellé.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    private final int x, y, width, height;
    private class_2561 message;
    private final class_4241 onPress;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    // Un clic actif dans le bouton appelle son action
    boolean method_25402(double mouseX, double mouseY) {
        // Unlike the game's button, neither the mouse button nor visibility is checked and no
        // click sound plays.
        if (!field_22763 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    void method_25394(class_332 context, class_327 textRenderer) {
        context.method_49601(x, y, width, height, field_22763 ? 0xFFFFFFFF : 0xFF808080);
        context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * These stay zero unless method_46434 sets them, whereas the game's builder defaults to
         * 150 by 20.
         */
        private int x, y, width, height;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
