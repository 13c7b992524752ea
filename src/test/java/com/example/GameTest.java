package com.example;

import com.example.config.ConfigManager;
import com.example.hud.LvlCounterTracker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/**
 * Lance une fois le jeu stand-in comme le fait sa commande de départ (dossier du jeu sous target/),
 * puis remet le joueur, l'écran, la fenêtre et les réglages par défaut avant chaque test.
 */
abstract class GameTest {
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final Path SETTINGS = Path.of("target/test-game/mods/OBQoLSettings.json");
    static final String START_LOG;
    private static final byte[] DEFAULTS;

    static {
        try {
            System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
            Files.deleteIfExists(SETTINGS);
            Main.start("target/test-game");
            START_LOG = OUT.toString(StandardCharsets.UTF_8);
            ConfigManager.saveConfig();
            DEFAULTS = Files.readAllBytes(SETTINGS);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @BeforeEach
    void resetGame() throws Exception {
        class_310 client = class_310.method_1551();
        client.method_1507(null);
        client.field_1724 = new class_746();
        run("window 854 480 2", "up", "mouse 0 0");
        for (class_304 key : new class_304[] { ConfigManager.openMenuKeybind, ConfigManager.toggleItemDuraKeybind,
                ConfigManager.toggleArmorDuraKeybind, ConfigManager.toggleRituelPreviewKeybind,
                ConfigManager.toggleLvlCounterKeybind, ConfigManager.toggleLvlSessionKeybind }) {
            while (key.method_1436()) { }
        }
        Files.write(SETTINGS, DEFAULTS);
        ConfigManager.loadConfig();
        for (Field field : ConfigManager.class.getFields()) {
            if (field.getName().endsWith("Percent")) field.setFloat(null, 0f);
        }
        LvlCounterTracker.startSession();
        LvlCounterTracker.stopSession();
    }

    /** Tape les commandes du jeu stand-in et rend ce qu'elles ont affiché. */
    static String run(String... commands) {
        OUT.reset();
        for (String command : commands) Main.run(command);
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static String render() {
        return run("render");
    }

    /** Clic gauche en coordonnées d'écran (échelle 2). */
    static String click(int x, int y) {
        return run("mouse " + 2 * x + " " + 2 * y, "down", "up");
    }

    /** Glisser en coordonnées d'écran (échelle 2), bouton relâché à l'arrivée. */
    static String drag(int fromX, int fromY, int toX, int toY) {
        return run("mouse " + 2 * fromX + " " + 2 * fromY, "down", "mouse " + 2 * toX + " " + 2 * toY, "up");
    }

    static String settings() throws Exception {
        return Files.readString(SETTINGS);
    }

    static String openMenu() {
        return run("key 296", "tick");
    }
}
