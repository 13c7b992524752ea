// Stand-in du jeu (Minecraft n'est pas servi ici) : le client, sa fenêtre, son joueur et l'écran ouvert.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_312 field_1729 = new class_312(this);
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1041 window;

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    // L'écran devient l'écran courant avant son init
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}
