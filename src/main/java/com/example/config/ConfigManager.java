/*
 * Holds client settings as public static fields that other classes read and write directly, and
 * persists part of them as JSON. saveConfig writes the colours, sort mode, rituel limit, HUD
 * positions, display flags and level-counter values to one file. loadConfig copies back only the
 * keys present, so missing keys keep their defaults. The key-binding and percent fields are not
 * saved or loaded here. Errors in either method are printed and swallowed.
 */
package com.example.config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;

@Environment(EnvType.CLIENT)
public class ConfigManager {

    // ==== Chemin du fichier config ====
    private static final String CONFIG_PATH = System.getProperty("user.dir") + "/mods/OBQoLSettings.json";

    // ==== Variables publiques, accessibles partout ====
    public static int colorBoxBg = 0xCCFFFFFF;
    /**
     * Colours are packed as 0xAARRGGBB ints, and colorBoxBg is the only default whose top byte is
     * below 0xFF.
     */
    public static int colorBoxBorder = 0xFFCCCCCC;
    public static int colorBarBg = 0xFFE0E0E0;
    public static int colorBarFull = 0xFF6BCF7F; // vert 100% (défaut)
    public static int colorBarMid  = 0xFFFFD93D; // jaune 50% (défaut)
    public static int colorBarLow  = 0xFFFF6B6B; // rouge 25% (défaut)
    public static int sortMode = 0;

    /**
     * Passed to HudRenderer on every frame as the rituel limit.
     */
    public static int maxRituelsAffiches = 4;

    // Positions HUD
    public static int hudItemX = 10, hudItemY = 28;
    /**
     * These X/Y pairs are HUD positions handed to HudRenderer each frame.
     */
    public static int hudArmorX = 10, hudArmorY = 60;
    public static int previewScrollX = 30, previewScrollY = 30;

    // Options d'affichage
    public static boolean showArmorDura = true;
    public static boolean showItemDura = true;
    public static boolean showRituelPreview = true;

    // Keybinds
    public static class_304 openMenuKeybind;
    /**
     * Each binding stays null until ExampleModClient registers it at client init, which is why the
     * toggle checks there test for null first.
     */
    public static class_304 toggleItemDuraKeybind;
    public static class_304 toggleArmorDuraKeybind;
    public static class_304 toggleRituelPreviewKeybind;

    // ==== Compteur de lvl ====
    public static int lvlCounter = 0;
    /**
     * hudLvlX/hudLvlY also anchor the click areas of the session buttons in the tick handler.
     */
    public static int hudLvlX = 8;
    public static int hudLvlY = 8;
    public static boolean showLvlCounter = true;
    public static class_304 toggleLvlCounterKeybind;
    public static class_304 toggleLvlSessionKeybind;

    // ==== Coordonnées HUD en % pour resize ====
    public static float hudItemXPercent = 0f, hudItemYPercent = 0f;
    /**
     * These start at 0 and are neither saved nor loaded by this class.
     */
    public static float hudArmorXPercent = 0f, hudArmorYPercent = 0f;
    public static float previewScrollXPercent = 0f, previewScrollYPercent = 0f;
    public static float hudLvlXPercent = 0f, hudLvlYPercent = 0f;

    // ==== Méthodes de sauvegarde et chargement de la config ====

    // Sauvegarde la config dans un JSON
    public static void saveConfig() {
        // Any failure, including a failed directory creation or write, is printed and leaves the
        // in-memory values unchanged.
        try {
            // Vérifie si le dossier config existe, sinon le crée
            File configFile = new File(CONFIG_PATH);
            // The path always contains a slash, so there is a parent directory to create when it
            // is missing.
            File configDir = configFile.getParentFile();
            if (!configDir.exists()) {
                configDir.mkdirs();
            }

            JsonObject obj = new JsonObject();
            // Ints are stored as signed JSON numbers, so 0xFFCCCCCC appears as -3355444, and
            // getAsInt in loadConfig reads it back to the same bits.
            obj.addProperty("colorBoxBg", colorBoxBg);
            obj.addProperty("colorBoxBorder", colorBoxBorder);
            obj.addProperty("colorBarBg", colorBarBg);
            obj.addProperty("colorBarFull", colorBarFull);
            obj.addProperty("colorBarMid", colorBarMid);
            obj.addProperty("colorBarLow", colorBarLow);
            obj.addProperty("sortMode", sortMode);

            obj.addProperty("maxRituelsAffiches", maxRituelsAffiches);
            obj.addProperty("hudItemX", hudItemX);
            obj.addProperty("hudItemY", hudItemY);
            obj.addProperty("hudArmorX", hudArmorX);
            obj.addProperty("hudArmorY", hudArmorY);
            obj.addProperty("previewScrollX", previewScrollX);
            obj.addProperty("previewScrollY", previewScrollY);
            obj.addProperty("showArmorDura", showArmorDura);
            obj.addProperty("showItemDura", showItemDura);
            obj.addProperty("showRituelPreview", showRituelPreview);
            obj.addProperty("lvlCounter", lvlCounter);
            obj.addProperty("hudLvlX", hudLvlX);
            obj.addProperty("hudLvlY", hudLvlY);
            obj.addProperty("showLvlCounter", showLvlCounter);

            // FileWriter replaces the whole file on every save, so keys not written here are
            // dropped.
            try (Writer w = new FileWriter(configFile)) {
                new Gson().toJson(obj, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Charge la config depuis le JSON
    public static void loadConfig() {
        try {
            File f = new File(CONFIG_PATH);
            // With no file yet, all defaults stay as declared until the first saveConfig creates
            // it.
            if (!f.exists()) {
                return;
            }
            try (Reader r = new FileReader(f)) {
                // Gson returns null for an empty file, so the first has() call throws and is
                // caught, keeping the defaults.
                JsonObject obj = new Gson().fromJson(r, JsonObject.class);
                // Keys are applied in order, so a value of the wrong type throws partway through:
                // earlier keys are already set and later ones keep their prior values.
                if (obj.has("colorBoxBg")) colorBoxBg = obj.get("colorBoxBg").getAsInt();
                if (obj.has("colorBoxBorder")) colorBoxBorder = obj.get("colorBoxBorder").getAsInt();
                if (obj.has("colorBarBg")) colorBarBg = obj.get("colorBarBg").getAsInt();
                if (obj.has("colorBarFull")) colorBarFull = obj.get("colorBarFull").getAsInt();
                if (obj.has("colorBarMid")) colorBarMid = obj.get("colorBarMid").getAsInt();
                if (obj.has("colorBarLow")) colorBarLow = obj.get("colorBarLow").getAsInt();
                if (obj.has("sortMode")) sortMode = obj.get("sortMode").getAsInt();

                if (obj.has("maxRituelsAffiches")) maxRituelsAffiches = obj.get("maxRituelsAffiches").getAsInt();
                if (obj.has("hudItemX")) hudItemX = obj.get("hudItemX").getAsInt();
                if (obj.has("hudItemY")) hudItemY = obj.get("hudItemY").getAsInt();
                if (obj.has("hudArmorX")) hudArmorX = obj.get("hudArmorX").getAsInt();
                if (obj.has("hudArmorY")) hudArmorY = obj.get("hudArmorY").getAsInt();
                if (obj.has("previewScrollX")) previewScrollX = obj.get("previewScrollX").getAsInt();
                if (obj.has("previewScrollY")) previewScrollY = obj.get("previewScrollY").getAsInt();
                if (obj.has("showArmorDura")) showArmorDura = obj.get("showArmorDura").getAsBoolean();
                if (obj.has("showItemDura")) showItemDura = obj.get("showItemDura").getAsBoolean();
                if (obj.has("showRituelPreview")) showRituelPreview = obj.get("showRituelPreview").getAsBoolean();
                if (obj.has("lvlCounter")) lvlCounter = obj.get("lvlCounter").getAsInt();
                if (obj.has("hudLvlX")) hudLvlX = obj.get("hudLvlX").getAsInt();
                if (obj.has("hudLvlY")) hudLvlY = obj.get("hudLvlY").getAsInt();
                if (obj.has("showLvlCounter")) showLvlCounter = obj.get("showLvlCounter").getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
