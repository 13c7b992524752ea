// Stand-in du jeu (Minecraft n'est pas servi ici) : les items que le mod et le stand-in nomment.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8407 = new class_1792("paper");
}
