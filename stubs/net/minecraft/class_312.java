// Stand-in du jeu (Minecraft n'est pas servi ici) : la souris, en pixels de fenêtre, et le bouton gauche.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double x, y;
    private boolean leftDown;

    public class_312(class_310 client) {
        this.client = client;
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public boolean method_1608() {
        return leftDown;
    }

    // Déplacement : un glissé sur l'écran ouvert tant que le bouton est tenu
    public void method_1600(double x, double y) {
        double scale = client.method_22683().method_4495();
        double deltaX = (x - this.x) / scale, deltaY = (y - this.y) / scale;
        this.x = x;
        this.y = y;
        if (leftDown && client.field_1755 != null) {
            client.field_1755.method_25403(x / scale, y / scale, 0, deltaX, deltaY);
        }
    }

    // Bouton gauche pressé ou relâché : un clic sur l'écran ouvert
    public void method_1601(boolean pressed) {
        leftDown = pressed;
        class_437 screen = client.field_1755;
        if (screen == null) return;
        double scale = client.method_22683().method_4495();
        if (pressed) screen.method_25402(x / scale, y / scale, 0);
        else screen.method_25406(x / scale, y / scale, 0);
    }
}
