// Stand-in du jeu (Minecraft n'est pas servi ici) : la fenêtre, sa taille et son échelle d'interface.
package net.minecraft;

public class class_1041 {
    private int width, height;
    private double scale;

    public class_1041(int width, int height, double scale) {
        setSize(width, height, scale);
    }

    // Redimensionne la fenêtre (propre au stand-in)
    public void setSize(int width, int height, double scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public double method_4495() {
        return scale;
    }

    public int method_4486() {
        return (int) Math.ceil(width / scale);
    }

    public int method_4502() {
        return (int) Math.ceil(height / scale);
    }
}
